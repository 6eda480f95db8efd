package t.wallet.twallet.repository.db

/** 代币配置 from the server token list (custom icon, display switch). */
class CoinConfigDb {
    var id: Long? = null
    var tokenName: String? = null
    var chain: String? = null
    var contractAddress: String? = null
    var iconUrl: String? = null
    var isDisplay: Boolean? = null
}
