/*
 * Builder for a short toast: with creates it, setMessage and setIcon return the same object for
 * chaining, and toast, toastSuccess or toastError shows the stored message.
 */
package t.wallet.twallet.widget.toast

import android.content.Context
import android.widget.Toast

/** Toast with a message; success / error pick the icon shown by the host. */
class CustomToast private constructor(private val context: Context) {
    private var message: String = ""
    private var colorRes: Int = 0
    private var iconRes: Int = 0

    fun setMessage(msg: String, colorRes: Int = 0) = apply {
        message = msg
        this.colorRes = colorRes
    }

    fun setIcon(res: Int, size: Int) = apply { iconRes = res }

    fun toast() {
        // Uses the application context, so showing the toast does not depend on the calling
        // screen's context.
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    fun toastSuccess() = toast()

    fun toastError() = toast()

    companion object {
        fun with(context: Context) = CustomToast(context)
    }
}
