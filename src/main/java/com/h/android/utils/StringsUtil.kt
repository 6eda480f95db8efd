package com.h.android.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * String helpers.
 */
object StringsUtil {

    fun copyText(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * Joins the non-null parts into one string.
     */
    fun switchToString(vararg parts: String?): String {
        val sb = StringBuilder()
        parts.forEach { if (it != null) sb.append(it) }
        return sb.toString()
    }

    /**
     * "13812345678" becomes "138****5678"; strings shorter than 7 are returned as they are.
     */
    fun hidePhoneNumberMiddle(phone: String): String {
        if (phone.length < 7) return phone
        val start = (phone.length - 4) / 2
        val keepStart = if (start < 1) 1 else start.coerceAtMost(3)
        return phone.substring(0, keepStart) + "****" + phone.substring(keepStart + 4)
    }

    /**
     * Rounds half up to [scale] decimals and drops trailing zeros; "" or bad input gives "0".
     */
    fun parseNumberNormalHalfUpString(number: String, scale: Int): String {
        return try {
            BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            "0"
        }
    }
}
