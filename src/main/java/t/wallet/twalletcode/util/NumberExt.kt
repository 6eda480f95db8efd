package t.wallet.twalletcode.util

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/** Coin units to wei; null when it has more decimals than the coin. */
fun BigDecimal.etherToWei(decimals: Int): BigInteger? = runCatching { movePointRight(decimals).toBigIntegerExact() }.getOrNull()

fun weiToEther(wei: BigInteger, decimals: Int): BigDecimal = BigDecimal(wei).movePointLeft(decimals)

@JvmName("weiToEtherExt")
fun BigInteger.weiToEther(decimals: Int): BigDecimal = weiToEther(this, decimals)

/** At most 6 decimals, no trailing zeros. */
fun BigDecimal.toStringFormat(): String = setScale(6, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

fun String.toBigDecimalOrNull(): BigDecimal? = trim().takeIf { it.isNotEmpty() }?.let { runCatching { BigDecimal(it) }.getOrNull() }

fun String.toBigIntegerOrNull(): BigInteger? = trim().let { s ->
    runCatching { if (s.startsWith("0x")) BigInteger(s.substring(2), 16) else BigInteger(s) }.getOrNull()
}
