/*
 * Relays the address-inquiry dialog's confirm to the presenter with the typed address, the chosen
 * coin's name (or "") and "CANCEL"; without a chosen coin it does nothing.
 */
package com.velriro.business.activity

import com.velriro.business.dialog.AddressInquireDialog

class AddressInquireListener(private val activity: DidSelfGeneratedActivity) : AddressInquireDialog.AddressInquireDialogListener {
    override fun clickConfirm() {
        if (activity.currentCoinDetail != null) {
            activity.presenter.bindAddressConfirmCanel(activity.binding.editAddress.text.toString(), activity.currentCoinDetail!!.name ?: "", "CANCEL")
        }
    }
}
