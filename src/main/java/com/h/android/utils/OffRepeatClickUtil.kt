package com.h.android.utils

import android.os.SystemClock

/**
 * Guards against double clicks: true when the last accepted click was less than [interval] ms ago.
 */
object OffRepeatClickUtil {

    private var lastClickTime = 0L

    @JvmOverloads
    fun ifCannotOnclick(interval: Long = 500L): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime in 0 until interval) {
            return true
        }
        lastClickTime = now
        return false
    }
}
