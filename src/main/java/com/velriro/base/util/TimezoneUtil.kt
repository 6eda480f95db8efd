/*
 * Formats the device's current UTC offset, daylight saving included, as GMT±hh:mm.
 */
package com.velriro.base.util

import java.util.TimeZone

/**
 * Device time zone.
 */
object TimezoneUtil {

    /**
     * The offset as "GMT+08:00".
     */
    fun getCurrentTimeZone(): String {
        val offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMinutes < 0) "-" else "+"
        // For example -12600000 ms gives -210 minutes, sign "-", then 3 hours and 30 minutes:
        // GMT-03:30.
        val abs = Math.abs(offsetMinutes)
        return String.format("GMT%s%02d:%02d", sign, abs / 60, abs % 60)
    }
}
