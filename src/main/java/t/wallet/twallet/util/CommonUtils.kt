/*
 * Hides the soft keyboard for the view's window. If no InputMethodManager is returned, nothing
 * happens.
 */
package t.wallet.twallet.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object CommonUtils {
    fun hideSystemKeyBoard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
