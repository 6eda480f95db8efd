/*
 * Builds a two-button confirmation from plain views, with the message and button labels set by
 * chained setters before it is shown. Each button dismisses the dialog first and then calls back,
 * with true for the negative button and false for the positive one.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velriro.base.dialog.BtokBaseDialog

/**
 * Asks once more before an action: the negative button confirms it (callback true), the positive
 * one keeps the user where they are (callback false).
 */
class DoubleCheckConfirmDialog(context: Context, private val callback: (Boolean) -> Unit) : BtokBaseDialog(context) {

    /**
     * Lazy views are created on first use, so the setters can run before onCreateView, which then
     * places these same instances; labels never set stay empty.
     */
    private val contentTv: TextView by lazy { dialogText(context, "") }
    private val negativeBtn: TextView by lazy { dialogButton(context, "") { dismiss(); callback(true) } }
    private val positiveBtn: TextView by lazy { dialogButton(context, "") { dismiss(); callback(false) } }

    fun setDialogContent(content: String): DoubleCheckConfirmDialog {
        contentTv.text = content
        return this
    }

    fun setNegtiveButton(text: String, @ColorRes color: Int): DoubleCheckConfirmDialog {
        negativeBtn.text = text
        negativeBtn.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    fun setPositiveButton(text: String, @ColorRes color: Int): DoubleCheckConfirmDialog {
        positiveBtn.text = text
        positiveBtn.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    override fun onCreateView(): View {
        val buttons = LinearLayout(context).apply {
            // Width 0 with weight 1 and height -2 (wrap content) gives each button half of the
            // default horizontal row.
            addView(negativeBtn, LinearLayout.LayoutParams(0, -2, 1f))
            addView(positiveBtn, LinearLayout.LayoutParams(0, -2, 1f))
        }
        return dialogColumn(context, contentTv, buttons)
    }

    override fun viewInit() {}
}
