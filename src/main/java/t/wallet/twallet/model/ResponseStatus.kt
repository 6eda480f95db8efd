package t.wallet.twallet.model

/** Status answer (send e-mail code, save address); bannedTime when locked. */
data class ResponseStatus(val status: Int = 0, val bannedTime: Long = 0)
