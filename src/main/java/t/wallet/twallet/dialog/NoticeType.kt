package t.wallet.twallet.dialog

/** What the fee / slippage check of a swap found: normal, a fraud token, a fee too high, back to normal, failed. */
enum class NoticeType { FEE_NORMAL, FEE_FRAUD, FEE_TO_HIGH, FEE_RECOVER, FEE_FAILED }
