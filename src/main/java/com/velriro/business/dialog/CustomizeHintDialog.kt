/*
 * Shows a modal hint with a caller-supplied title, message and button text, which can only be
 * closed through its own controls. Outside taps and the back key are disabled, and the close icon
 * appears only when needClose is true. Each control calls its listener method before dismissing.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.databinding.DialogCustomizeHintDialogBinding

class CustomizeHintDialog constructor(
    context: Context,
    var title: String,
    var content: String,
    var btnString: String,
    var listener: ClickListener,
    var needClose:Boolean
) : BtokBaseDialog(context) {
    var binding: DialogCustomizeHintDialogBinding? = null
    override fun onCreateView(): View {
        binding = DialogCustomizeHintDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }


    override fun canCancelByEmptyClick(): Boolean {
        return false
    }

    override fun canCancelByBack(): Boolean {
        return false
    }


    override fun viewInit() {
        binding!!.title.text = title
        binding!!.content.text = content
        binding!!.btn.text = btnString

        // GONE removes the icon from the layout entirely. Without needClose the button is then the
        // only way out, because back and outside taps are blocked.
        if (needClose) {
            binding!!.closeImage.visibility = View.VISIBLE
        } else {
            binding!!.closeImage.visibility = View.GONE
        }

        binding!!.btn.setOnClickListener {
            listener.clickConfirm()
            dismiss()
        }
        binding!!.closeImage.setOnClickListener {
            listener.clickClose()
            dismiss()
        }
    }

    interface ClickListener {
        fun clickConfirm()
        fun clickClose()
    }
}
