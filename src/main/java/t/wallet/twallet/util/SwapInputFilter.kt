/*
 * Each edit is checked against the full text it would produce. Returning an empty result drops the
 * edit, and null keeps it.
 */
package t.wallet.twallet.util

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/** Amount input: digits and one point, at most [decimals] decimals and [maxLength] characters. */
class SwapInputFilter(private val editText: EditText, private val decimals: Int, private val maxLength: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        // With decimals 2, "12.34" and ".5" pass, while "12.345" and "1.2.3" fail.
        val ok = result.length <= maxLength && Regex("^\\d*(\\.\\d{0,$decimals})?$").matches(result)
        return if (ok) null else ""
    }
}
