/*
 * Builds its view in code, a rounded dark box holding a ProgressBar above a white message, and is
 * created only through Builder, which fixes whether messages may appear. showLoadingDialog sets
 * the message and shows the dialog if it is not already visible.
 */
package t.wallet.twallet.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import t.wallet.twallet.util.ScreenUtils

/** A spinner with an optional message. */
class LoadingDialog private constructor(context: Context, private val showMessage: Boolean) : Dialog(context) {
    /**
     * Declared before init because Kotlin runs property initializers and init blocks in order, so
     * messageView exists when init adds it.
     */
    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
        gravity = Gravity.CENTER
    }

    init {
        val padding = ScreenUtils.dip2px(20f)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = ScreenUtils.dip2px(8f).toFloat()
            }
            addView(ProgressBar(context))
            addView(messageView)
        })
        // A transparent window background leaves only the rounded box visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun showLoadingDialog(msg: String = "") {
        messageView.text = msg
        // The message shows only when the builder enabled messages and msg is not empty; otherwise
        // it is GONE and takes no space.
        messageView.visibility = if (showMessage && msg.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        // Calling again while showing only updates the text.
        if (!isShowing) show()
    }

    class Builder(private val context: Context) {
        private var showMessage = false

        fun setShowMessage(show: Boolean) = apply { showMessage = show }

        fun create() = LoadingDialog(context, showMessage)
    }
}
