package t.wallet.twallet.model

/** Guard code answer (api/user/getGuardCode). */
data class GetGuardCodeReq(val code: String = "")
