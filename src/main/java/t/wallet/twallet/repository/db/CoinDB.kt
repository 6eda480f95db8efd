package t.wallet.twallet.repository.db

/**
 * 币种信息 of one chain; address is the contract address (the main coin's own address for the main coin).
 * ObjectBox builds it through this all-properties constructor.
 */
class CoinDB(
    var id: Long = 0,
    var symbol: String = "",
    var address: String = "",
    var iconPath: String? = null,
    var decimals: Int = 18,
    var chainName: String = "",
    var isDisplay: Boolean = true
)
