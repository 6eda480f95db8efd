/*
 * Shows the e-mail notice before the queue. Confirm opens SpecialLoginLineDialogActivity for the
 * given phone and closes the dialog, and cancel only closes it.
 */
package com.velriro.business.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.activity.SpecialLoginLineDialogActivity

/**
 * Before the cloud-phone queue: codes may go to the account's e-mail. Confirm joins the queue
 * for [phone].
 */
class SpecialLoginEmailAgreementDialog(context: Context, private val phone: String) : BtokBaseDialog(context) {

    override fun onCreateView(): View {
        return dialogColumn(
            context,
            dialogText(context, context.getString(R.string.special_login_email_agreement)),
            dialogButton(context, context.getString(R.string.confirm)) {
                // The phone travels as the extra INTENT_PHONE_NUMBER. FLAG_ACTIVITY_NEW_TASK lets
                // the start succeed from a context that is not an Activity.
                context.startActivity(Intent(context, SpecialLoginLineDialogActivity::class.java)
                    .putExtra("INTENT_PHONE_NUMBER", phone)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                dismiss()
            },
            dialogButton(context, context.getString(R.string.cancel)) { dismiss() })
    }

    override fun viewInit() {}
}
