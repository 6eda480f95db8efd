/*
 * Holds the fields of a swap quote. Data holds the call data and a Desc that names the source and
 * destination tokens, whose addresses default to empty strings.
 */
package t.wallet.twallet.model

import java.math.BigInteger

/** Swap quote (api/transit/swapPost). */
data class CoinExchangeEntity(
    val aggregator: String? = null,
    val amountIn: BigInteger? = null,
    val totalAmountOut: String? = null,
    val dexPath: List<String>? = null,
    val data: Data? = null
) {
    data class Data(val abiEncode: String? = null, val desc: Desc? = null)
    data class Desc(val srcToken: String = "", val dstToken: String = "")
}
