/*
 * General dialog filled through chained setters for the title, message and two buttons, each
 * returning the dialog itself. viewInit does nothing, so no text or click is set until a setter
 * runs. Each setter needs binding, which exists only after onCreateView.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View

import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.databinding.DialogBusinessBaseDialogBinding

class BusinessBaseDialog(context: Context) : BtokBaseDialog(context) {
    private var binding: DialogBusinessBaseDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogBusinessBaseDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {

    }

    fun setDialogTitle(message: String): BusinessBaseDialog {
        binding!!.dialogTitleTv.text = message
        return this
    }

    /**
     * Tapping the message notifies the listener but, unlike the buttons, leaves the dialog open.
     */
    fun setDialogMessage(message: String, dialogListener: DialogViewListener?): BusinessBaseDialog {
        binding!!.messageTv.text = message
        binding!!.messageTv.setOnClickListener {
            dialogListener?.viewOnclick()
        }
        return this
    }

    fun setConfirmButton(text: String, dialogListener: DialogViewListener?): BusinessBaseDialog {
        binding!!.confirmBtn.text = text
        // Dismisses first, then notifies; a null listener makes the button a plain close.
        binding!!.confirmBtn.setOnClickListener {
            dismiss()
            dialogListener?.viewOnclick()
        }
        return this
    }

    fun setCancelButton(text: String, dialogListener: DialogViewListener?): BusinessBaseDialog {
        binding!!.cancelBtn.text = text
        binding!!.cancelBtn.setOnClickListener {
            dismiss()
            dialogListener?.viewOnclick()
        }
        return this
    }


    interface DialogViewListener {
        fun viewOnclick()
    }
}
