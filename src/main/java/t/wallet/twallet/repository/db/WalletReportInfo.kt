package t.wallet.twallet.repository.db

/** A wallet event waiting to be reported. */
class WalletReportInfo {
    var id: Long = 0
    var type: Int = 0
    var event: Int = 0
    var timestamp: Long = 0
}
