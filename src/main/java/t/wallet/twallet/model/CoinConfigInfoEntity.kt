package t.wallet.twallet.model

/** Token list entry from api/token/getTokenList. */
data class CoinConfigInfoEntity(
    val contractAddress: String = "",
    val chain: String = "",
    val iconUrl: String? = null,
    val tokenName: String? = null,
    val isDisplay: Boolean? = true,
    val symbol: String? = null,
    val decimals: Int = 18
)
