/*
 * Shows the outcome of a DID generation attempt in a dialog that the back key cannot cancel.
 * viewInit picks the success or failure look from result, then wires the two tappable views. Each
 * tap reports to the listener first and then dismisses. All view code dereferences binding with
 * !!, so onCreateView must have run before viewInit or any helper.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.databinding.DialogDidGeneratedResultDialogBinding
import com.h.android.utils.ResourceUtil

class DidGeneratedResultDialog(
    context: Context,
    var result: Int,
    var listener: DidGeneratedResultDialogListener,
    var isSelfGen: Boolean,
    var showFailBtn: Boolean = true
) :
    BtokBaseDialog(context) {

    interface DidGeneratedResultDialogListener {
        fun clickBtn()
        fun clickCloseImg()
    }

    var binding: DialogDidGeneratedResultDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogDidGeneratedResultDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        // A result that is neither SUCCESS nor FAIL matches no branch: the layout keeps its
        // defaults, but the listeners are still attached.
        when (result) {
            SUCCESS -> {
                successView()
            }
            FAIL -> {
                failView()
            }
        }
        initListener()
    }

    private fun initListener() {
        binding!!.closeImage.setOnClickListener {
            listener.clickCloseImg()
            dismiss()
        }
        binding!!.btn.setOnClickListener {
            listener.clickBtn()
            dismiss()
        }
    }

    private fun failView() {
        binding!!.icon.setImageResource(R.drawable.bind_user_address_fail_img)
        binding!!.btn.text = ResourceUtil.getString(R.string.regenerate)
        // isSelfGen only chooses the failure title and description; the success texts are the same
        // either way.
        if (isSelfGen) {
            binding!!.title.text = ResourceUtil.getString(R.string.unfortunately)
            binding!!.describe.text = ResourceUtil.getString(R.string.did_generated_fail)
        } else {
            binding!!.title.text = ResourceUtil.getString(R.string.did_build_failed)
            binding!!.describe.text = ResourceUtil.getString(R.string.did_build_failed_hint)
        }
        // showFailBtn toggles the close icon, not the main button, which stays visible with the
        // regenerate label.
        if (showFailBtn) {
            binding!!.closeImage.visibility = View.VISIBLE
        } else {
            binding!!.closeImage.visibility = View.GONE
        }
    }

    private fun successView() {
        binding!!.icon.setImageResource(R.drawable.bind_user_address_success_img)
        binding!!.title.text = ResourceUtil.getString(R.string.congratulations)
        binding!!.describe.text = ResourceUtil.getString(R.string.did_generated_success)
        binding!!.btn.text = ResourceUtil.getString(R.string.go_address_management)
        // With the close icon gone and back cancelling disabled, the main button is the only way
        // to leave the success dialog.
        binding!!.closeImage.visibility = View.GONE
    }

    override fun canCancelByBack() = false

    companion object {
        /**
         * Callers pass one of these as result; they are vars, so reassigning one changes which
         * branch viewInit takes.
         */
        var SUCCESS = 0
        var FAIL = 1
    }
}
