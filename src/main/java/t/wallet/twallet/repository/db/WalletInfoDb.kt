package t.wallet.twallet.repository.db

/** Legacy per-address wallet store (read once by the migration). */
class WalletInfoDb {
    var id: Long = 0
    var name: String = ""
    var walletAddress: String? = null
}
