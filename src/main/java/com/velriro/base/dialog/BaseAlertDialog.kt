/*
 * Builds an alert dialog in code. The chained setters only record a title, a message, a cancel
 * flag and the buttons, and onCreateView turns them into a vertical layout when the dialog is
 * created. Settings must therefore be made before that runs; changes made afterwards do not reach
 * the built view. The buttons sit at the end of one row in the order they were added, and each
 * click runs its listener, if any, and then dismisses the dialog.
 */
package com.velriro.base.dialog

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.velriro.base.R
import com.h.android.utils.ScreenUtils

/**
 * Alert dialog builder: a title, a message and a row of text buttons. A button click calls its
 * listener and closes the dialog.
 */
class BaseAlertDialog(context: Context) : BtokBaseDialog(context) {

    private var title: String? = null
    private var message: String? = null
    /**
     * Drives both back-key cancelling and outside-touch cancelling through the two overrides
     * below.
     */
    private var cancelable = true
    private val buttons = ArrayList<Button>()

    private class Button(val name: String, val textColor: Int, val textSize: Int, val listener: ActionBarListener?)

    fun setDialogTitle(title: String): BaseAlertDialog {
        this.title = title
        return this
    }

    fun setDialogMessage(message: String): BaseAlertDialog {
        this.message = message
        return this
    }

    fun cancelable(cancelable: Boolean): BaseAlertDialog {
        this.cancelable = cancelable
        return this
    }

    fun addCancelButton(name: String, listener: ActionBarListener?): BaseAlertDialog {
        // Cancel buttons take the secondary text colour. Their listener may be null, in which case
        // the button just closes the dialog.
        buttons.add(Button(name, R.color.btok_base_text_secondary, 0, listener))
        return this
    }

    fun addOkButton(name: String, listener: ActionBarListener): BaseAlertDialog {
        buttons.add(Button(name, R.color.btok_base_accent, 0, listener))
        return this
    }

    /**
     * @param textColor colour resource, 0 for the default
     * @param textSize dimension resource, 0 for the default
     */
    fun addButton(name: String, textColor: Int, @DimenRes textSize: Int, listener: ActionBarListener): BaseAlertDialog {
        buttons.add(Button(name, textColor, textSize, listener))
        return this
    }

    override fun canCancelByBack(): Boolean = cancelable

    override fun canCancelByEmptyClick(): Boolean = cancelable

    override fun onCreateView(): View {
        // The padding is 20 dp, halved at the bottom and for the gaps around texts and buttons.
        val pad = ScreenUtils.dp(20)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundResource(R.drawable.btok_base_dialog_bg)
        root.setPadding(pad, pad, pad, pad / 2)
        // The title and message views are added only when set, so a dialog with neither shows just
        // the button row.
        title?.let {
            root.addView(TextView(context).apply {
                text = it
                setTypeface(typeface, Typeface.BOLD)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                setTextColor(ContextCompat.getColor(context, R.color.btok_base_text_primary))
            })
        }
        message?.let {
            root.addView(TextView(context).apply {
                text = it
                setPadding(0, pad / 2, 0, pad / 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(ContextCompat.getColor(context, R.color.btok_base_text_secondary))
            })
        }
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.END
        buttons.forEach { button ->
            row.addView(TextView(context).apply {
                text = button.name
                gravity = Gravity.CENTER
                setPadding(pad / 2, pad / 2, pad / 2, pad / 2)
                // A colour of 0, possible only through addButton, falls back to the accent colour.
                setTextColor(ContextCompat.getColor(context, if (button.textColor != 0) button.textColor else R.color.btok_base_accent))
                if (button.textSize != 0) {
                    // getDimension returns pixels, so the size is set in PX rather than SP; the
                    // default is 15 sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(button.textSize))
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
                // The listener runs before dismiss, so it still sees the dialog open and receives
                // the clicked TextView.
                setOnClickListener {
                    button.listener?.viewOnclickListener(this)
                    dismiss()
                }
            })
        }
        root.addView(row)
        return root
    }

    /**
     * There is nothing to wire here: every view is built with its listener in onCreateView.
     */
    override fun viewInit() {}

    interface ActionBarListener {
        fun viewOnclickListener(textView: TextView)
    }
}
