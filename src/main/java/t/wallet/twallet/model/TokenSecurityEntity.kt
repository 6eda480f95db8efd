package t.wallet.twallet.model

/** Token security check result (api/token/getTokenSecurity). */
data class TokenSecurityEntity(val isHoneyPot: String = "0", val buyTax: String = "0", val sellTax: String = "0", val isOpenSource: String = "1")
