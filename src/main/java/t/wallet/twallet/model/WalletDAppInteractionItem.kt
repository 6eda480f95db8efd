package t.wallet.twallet.model

/** One DApp interaction of the wallet (event code), reported with the wallet's usage data. */
data class WalletDAppInteractionItem(val address: String, val chainId: Long, val event: Int, val timestamp: Long)
