/*
 * Writes debug, error and info lines to logcat. A missing tag becomes "HLog" and a missing message
 * becomes the text "null".
 */
package com.h.android.utils

import android.util.Log

/**
 * Logging with a default tag.
 */
object HLog {

    private const val TAG = "HLog"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }
}
