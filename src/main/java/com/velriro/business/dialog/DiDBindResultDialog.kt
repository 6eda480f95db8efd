/*
 * Shows the outcome of an address bind from the status passed in. Only the value 2 counts as
 * success, so 0, 1 or any other number shows the failure icon, title and text. The binding is
 * inflated in onCreateView and filled in viewInit, and the single button closes the dialog.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.BindResultListener
import com.velriro.business.R
import com.velriro.business.databinding.DialogDidBindResultBinding
import com.h.android.utils.ResourceUtil

/**
 * Result of binding an address: status 2 bound (the button reports bindSuccess), otherwise failed.
 */
class DiDBindResultDialog(context: Context, private val status: Int, private val listener: BindResultListener) :
    BtokBaseDialog(context) {

    private lateinit var binding: DialogDidBindResultBinding

    override fun onCreateView(): View {
        binding = DialogDidBindResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewInit() {
        val success = status == 2
        binding.icon.setImageResource(if (success) R.drawable.bind_user_address_success_img else R.drawable.bind_user_address_fail_img)
        binding.title.text = ResourceUtil.getString(if (success) R.string.did_bind_success else R.string.did_bind_fail)
        binding.content.text = ResourceUtil.getString(if (success) R.string.congratulations_your_successful_generation else R.string.address_add_fail_content)
        binding.btn.setOnClickListener {
            dismiss()
            // Dismiss runs first, so bindSuccess is called while the dialog is already closing;
            // after a failure the button only closes it.
            if (success) listener.bindSuccess()
        }
    }
}
