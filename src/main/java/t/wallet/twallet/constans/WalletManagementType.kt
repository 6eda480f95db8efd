package t.wallet.twallet.constans

/** Place of a row in the wallet list (rounded corners). */
enum class WalletManagementType {
    TOP, CENTER, BOTTOM
}
