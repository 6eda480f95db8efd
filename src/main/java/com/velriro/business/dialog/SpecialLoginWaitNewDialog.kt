package com.velriro.business.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R

/**
 * "Logging in" while the cloud phone works; the notice text follows the step. type 0 is the code
 * screen, 1 the 2FA password screen.
 */
class SpecialLoginWaitNewDialog(context: Context, val type: Int) : BtokBaseDialog(context) {

    private val noticeTv: TextView by lazy { dialogText(context, context.getString(R.string.login_loading_msg)) }

    fun updateNoticeContent(@StringRes content: Int) {
        noticeTv.setText(content)
    }

    override fun onCreateView(): View = dialogColumn(context, ProgressBar(context), noticeTv)

    override fun viewInit() {}

    override fun canCancelByEmptyClick(): Boolean = false

    override fun canCancelByBack(): Boolean = false
}
