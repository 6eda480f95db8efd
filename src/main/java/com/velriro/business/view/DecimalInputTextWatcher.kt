/*
 * afterTextChanged rebuilds the whole text on every edit and writes it back only when the result
 * differs. The other two callbacks do nothing.
 */
package com.velriro.business.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a decimal amount within intDigits digits before the point and decDigits after it: extra
 * digits typed are dropped, a leading point becomes "0.".
 */
class DecimalInputTextWatcher(
    private val editText: EditText,
    private val intDigits: Int,
    private val decDigits: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        val text = s.toString()
        // With intDigits 3 and decDigits 2, "12345.6789" becomes "123.67", ".5" becomes "0.5", and
        // "1.2.3" becomes "1.23" because later points are dropped.
        val src = if (text.startsWith(".")) "0$text" else text
        val fixed = run {
            val point = src.indexOf('.')
            val whole = if (point < 0) src else src.substring(0, point)
            val frac = if (point < 0) null else src.substring(point + 1).replace(".", "")
            whole.take(intDigits) + (frac?.let { "." + it.take(decDigits) } ?: "")
        }
        if (fixed != text) {
            // The listener is detached so that replace does not call afterTextChanged again.
            editText.removeTextChangedListener(this)
            s.replace(0, s.length, fixed)
            editText.setSelection(s.length)
            editText.addTextChangedListener(this)
        }
    }
}
