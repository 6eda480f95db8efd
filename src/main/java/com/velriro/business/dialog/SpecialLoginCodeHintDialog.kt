package com.velriro.business.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velriro.base.dialog.BtokBaseDialog

/**
 * A hint with one button that only closes it (e.g. a wrong code: the user may type it again).
 */
class SpecialLoginCodeHintDialog(context: Context) : BtokBaseDialog(context) {

    private val contentTv: TextView by lazy { dialogText(context, "") }
    private val button: TextView by lazy { dialogButton(context, "") { dismiss() } }

    fun setContent(content: String?): SpecialLoginCodeHintDialog {
        contentTv.text = content ?: ""
        return this
    }

    fun setButtonText(text: String?): SpecialLoginCodeHintDialog {
        button.text = text ?: ""
        return this
    }

    override fun onCreateView(): View = dialogColumn(context, contentTv, button)

    override fun viewInit() {}
}
