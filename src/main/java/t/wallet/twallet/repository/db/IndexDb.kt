package t.wallet.twallet.repository.db

/** How many wallets use an address. */
class IndexDb {
    var id: Long = 0
    var address: String? = null
    var count: Int = 0
}
