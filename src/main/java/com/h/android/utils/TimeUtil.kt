/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, in the default time zone.
 */
package com.h.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting.
 */
object TimeUtil {

    @JvmOverloads
    fun getTimeStr(time: Long, pattern: String, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat(pattern, locale).format(Date(time))
    }
}
