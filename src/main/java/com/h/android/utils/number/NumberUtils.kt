package com.h.android.utils.number

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Decimal string helpers.
 */
object NumberUtils {

    /**
     * Compares two decimal strings; text that is not a number counts as 0.
     */
    fun compare(first: String, second: String): Int = toDecimal(first).compareTo(toDecimal(second))

    /**
     * Keeps at most [decimal] digits after the point (the rest is cut off, not rounded) and drops
     * trailing zeros.
     */
    fun stringFormatForward(number: String, decimal: Int): String {
        return toDecimal(number).setScale(if (decimal < 0) 0 else decimal, RoundingMode.DOWN)
            .stripTrailingZeros().toPlainString()
    }

    private fun toDecimal(text: String): BigDecimal {
        return try {
            BigDecimal(text.trim())
        } catch (e: Exception) {
            BigDecimal.ZERO
        }
    }
}
