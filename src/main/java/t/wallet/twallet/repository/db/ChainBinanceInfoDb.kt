package t.wallet.twallet.repository.db

/** 币安支付支持的币种 of a chain. */
class ChainBinanceInfoDb {
    var id: Long = 0
    var chainName: String? = null
    var coinName: String? = null
    var coinIcon: String? = null
}
