package com.h.android.listener

/**
 * Toast abstraction the app supplies to HAndroid.init.
 */
interface IToastListener {
    fun showToast(text: String)
    fun showToastSuccess(text: String)
    fun showToastFail(text: String)
}
