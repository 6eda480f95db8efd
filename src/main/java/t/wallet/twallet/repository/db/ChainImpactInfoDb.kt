package t.wallet.twallet.repository.db

/** 代币税率与貔貅检测结果, cached by token address. */
class ChainImpactInfoDb {
    var id: Long = 0
    var address: String? = null
    var buyTax: String? = null
    var sellTax: String? = null
    var isHoneyPot: String? = null
}
