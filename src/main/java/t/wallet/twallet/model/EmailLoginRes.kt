package t.wallet.twallet.model

/** E-mail login answer: status 1 ok, 2..8 errors; token for the next calls; bannedTime when locked. */
data class EmailLoginRes(val status: Int = 0, val token: String = "", val bannedTime: Long = 0)
