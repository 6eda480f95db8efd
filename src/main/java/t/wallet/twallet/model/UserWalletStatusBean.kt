package t.wallet.twallet.model

/** Account status (api/user/statusUser). */
data class UserWalletStatusBean(val status: Int = 0)
