/*
 * Confirmation dialog whose single button reports to the listener passed in at construction and
 * then closes itself.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View

import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.databinding.DialogAddressInquireDialogBinding

class AddressInquireDialog(context: Context, var listener: AddressInquireDialogListener) :
    BtokBaseDialog(context) {

    var binding: DialogAddressInquireDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogAddressInquireDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        binding!!.btnConfirm.setOnClickListener {
            listener.clickConfirm()
            dismiss()
        }
    }

    override fun canCancelByEmptyClick(): Boolean {
        return true
    }

    interface AddressInquireDialogListener {
        fun clickConfirm()
    }
}
