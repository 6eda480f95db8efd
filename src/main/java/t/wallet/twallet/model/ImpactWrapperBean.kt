/*
 * Holds tax data for both tokens of a swap. TokenTax keeps the honeypot flag and the taxes as
 * strings defaulting to "0".
 */
package t.wallet.twallet.model

/** Tax info of both swap tokens. */
data class ImpactWrapperBean(val token0: TokenTax? = null, val token1: TokenTax? = null) {
    data class TokenTax(
        val contractAddress: String = "",
        val isHoneyPot: String = "0",
        val sellTax: String = "0",
        val buyTax: String = "0",
        val ok: Boolean = true
    )
}
