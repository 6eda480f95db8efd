package btok.business.provider.model

/**
 * The DID a Telegram user wears (did/getInfoByTgId).
 */
data class DidInfoEntity(
    var telegramId: Long = 0,
    var didId: Long = 0,
    var didName: String? = null,
)
