package com.velriro.business.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R

/**
 * The cloud phone is ready and the SMS code is on its way; nothing to do but wait.
 */
class SpecialLoginLineUpWaitDialog(context: Context) : BtokBaseDialog(context) {

    override fun onCreateView(): View {
        return dialogColumn(context, ProgressBar(context), dialogText(context, context.getString(R.string.special_login_line_up_wait)))
    }

    override fun viewInit() {}

    override fun canCancelByEmptyClick(): Boolean = false
}
