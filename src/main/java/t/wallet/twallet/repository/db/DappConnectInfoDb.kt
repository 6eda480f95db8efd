package t.wallet.twallet.repository.db

/** A wallet address that connected to a DApp url, per account. */
class DappConnectInfoDb {
    var id: Long = 0
    var dappUrl: String? = null
    var accountId: String? = null
    var walletAddress: String? = null
}
