/*
 * Shows the rental terms with agree and disagree buttons. Each button dismisses the dialog and
 * then hands its answer to the callback: true for agree, false for disagree.
 */
package com.velriro.business.dialog

import android.app.Activity
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R

/**
 * The number rental terms: agree or not, handed to [callback].
 */
class RentPhoneNumberAgreementDialog(activity: Activity, private val callback: (Boolean) -> Unit) : BtokBaseDialog(activity) {

    override fun onCreateView(): View {
        return dialogColumn(
            context,
            dialogText(context, context.getString(R.string.rent_number_agreement)),
            dialogButton(context, context.getString(R.string.agree)) { dismiss(); callback(true) },
            dialogButton(context, context.getString(R.string.disagree)) { dismiss(); callback(false) })
    }

    override fun viewInit() {}
}
