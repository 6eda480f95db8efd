/*
 * Shows the QR login text with two buttons: one opens LoginByTelegramActivity and closes the
 * dialog, and cancel only closes it.
 */
package com.velriro.business.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.activity.LoginByTelegramActivity

/**
 * Quick login: explains the QR login and opens it.
 */
class LoginByQRDialog(context: Context) : BtokBaseDialog(context) {

    override fun onCreateView(): View {
        return dialogColumn(
            context,
            dialogText(context, context.getString(R.string.login_by_qr_content)),
            dialogButton(context, context.getString(R.string.tg_login_title)) {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
                // Activity.
                context.startActivity(Intent(context, LoginByTelegramActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                dismiss()
            },
            dialogButton(context, context.getString(R.string.cancel)) { dismiss() })
    }

    override fun viewInit() {}
}
