/*
 * Shows the e-mail code notice with one confirm button that only closes the dialog; nothing is
 * reported back to the caller.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R

/**
 * Where to look for the e-mail code.
 */
class SpecialLoginEmailNoticeDialog(context: Context) : BtokBaseDialog(context) {

    override fun onCreateView(): View {
        return dialogColumn(
            context,
            dialogText(context, context.getString(R.string.special_login_email_notice_content)),
            dialogButton(context, context.getString(R.string.confirm)) { dismiss() })
    }

    override fun viewInit() {}
}
