/*
 * Shows a two-button prompt from an inflated view binding: the canel button only closes it, while
 * confirm first reports an empty string to the listener and then closes it, so the caller hears
 * only about confirmation.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.databinding.DialogFailedCreateDidGroupDialogBinding

/**
 * 如果did组创建失败，弹框提示
 */
class FailedCreateDidGroupDialog @JvmOverloads constructor(context: Context, var listener: CallBackSingleListener<String>) :
    BtokBaseDialog(context) {

    var binding: DialogFailedCreateDidGroupDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogFailedCreateDidGroupDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        binding!!.canel.setOnClickListener {
            dismiss()
        }
        binding!!.confirm.setOnClickListener {
            listener.onResult("")
            dismiss()
        }
    }
}
