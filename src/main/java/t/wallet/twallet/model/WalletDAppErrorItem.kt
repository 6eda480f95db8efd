package t.wallet.twallet.model

/** One error of a DApp page (its URL, event code), reported with the wallet's usage data. */
data class WalletDAppErrorItem(val url: String?, val chainId: Long, val event: Int, val timestamp: Long)
