package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.module.SpecialLoginDialogStatus

/**
 * A cloud-phone login state or error with one "leave" button; leaving closes the dialog and then
 * calls the leave listener.
 */
open class SpecialLoginCommonDialog(context: Context, val status: SpecialLoginDialogStatus) : BtokBaseDialog(context) {

    private var leaveListener: (() -> Unit)? = null

    fun setLeaveListener(listener: () -> Unit) {
        leaveListener = listener
    }

    override fun onCreateView(): View {
        return dialogColumn(
            context,
            dialogText(context, context.getString(status.message)),
            dialogButton(context, context.getString(R.string.special_login_leave)) {
                dismiss()
                leaveListener?.invoke()
            })
    }

    override fun viewInit() {}

    override fun canCancelByEmptyClick(): Boolean = false

    override fun canCancelByBack(): Boolean = false
}
