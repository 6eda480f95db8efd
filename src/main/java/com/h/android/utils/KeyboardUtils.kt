/*
 * Shows or hides the soft keyboard for a view through the input method service. Both calls do
 * nothing if that service is not available.
 */
package com.h.android.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard.
 */
object KeyboardUtils {

    fun showSoftKeyBoard(context: Context, view: View) {
        // Focus comes first because the input method shows the keyboard for the focused view.
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
