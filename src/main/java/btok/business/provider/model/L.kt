/*
 * Holds five read-only values with data class equality and copy.
 */
package btok.business.provider.model

data class L(
    val b: Long,
    val c: String,
    val n: String,
    val t: Int,
    val i: Int
)
