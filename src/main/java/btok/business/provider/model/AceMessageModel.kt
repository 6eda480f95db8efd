package btok.business.provider.model

/**
 * An ACE price message: text, coin shown, type 1 rising / 2 falling.
 */
data class AceMessageModel(
    var message: String? = null,
    var coinDisplayName: String? = null,
    var type: Int? = null,
    /** How many ACE messages are stored (getAceLastMessage). */
    var count: Long = 0,
)
