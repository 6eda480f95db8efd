/*
 * Shows a security reminder whose body text depends on which contact detail is being changed. The
 * title and buttons use fixed strings. Confirm passes the status to the wallet-opening route in a
 * Bundle and then closes the dialog; cancel only closes it.
 */
package com.velriro.business.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.databinding.DialogUserInfoVerificaDialogBinding
import com.velriro.business.enums.UserInfoVerificaStatus
import com.h.android.utils.ResourceUtil

class UserInfoVerificaDialog(context: Context, var status: UserInfoVerificaStatus) :
    BtokBaseDialog(
        context
    ) {
    var binding: DialogUserInfoVerificaDialogBinding? = null
    override fun onCreateView(): View {
        binding = DialogUserInfoVerificaDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        // Statuses other than the three listed leave the content view with its layout default.
        when (status) {
            UserInfoVerificaStatus.PhoneModify -> binding!!.content.text =
                ResourceUtil.getString(R.string.safe_reminder_phone)
            UserInfoVerificaStatus.MailModify -> binding!!.content.text =
                ResourceUtil.getString(R.string.safe_reminder_mail)
            UserInfoVerificaStatus.PhoneMailModify -> binding!!.content.text =
                ResourceUtil.getString(R.string.safe_reminder_phone_mail)
            else -> {}
        }
        binding!!.title.text = ResourceUtil.getString(R.string.safe_reminder_title)
        binding!!.confirm.text = ResourceUtil.getString(R.string.safe_verify_title)
        binding!!.canel.text = ResourceUtil.getString(R.string.cancel_verification)
        binding!!.canel.setOnClickListener { dismiss() }
        binding!!.confirm.setOnClickListener {
            val bundle = Bundle()
            // The key string and the route path must match what the target screen reads, or the
            // status will not arrive there.
            bundle.putSerializable("UserInfoVerificaStatus", status)
            ARouter.getInstance()
                .build("/btokBusiness/openWalletRouter")
                .with(bundle)
                .navigation()
            dismiss()
        }
    }
}
