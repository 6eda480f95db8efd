/*
 * Explains why an address failed, for either of two payload types passed as data. viewInit picks
 * the title and message from the payload's type and status code, shows a shortened address, and
 * wires the OK button, which closes the dialog before calling the listener.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View

import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.databinding.DialogAddressVerificationFailedDialogBinding
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.h.android.utils.ResourceUtil

class AddressVerificationFailedDialog(
    context: Context,
    var data: Any,
    var listener: ClickBtnListener
) :
    BtokBaseDialog(context) {

    var binding: DialogAddressVerificationFailedDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogAddressVerificationFailedDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        // Data of any other type sets no texts, leaving whatever the layout holds; only the button
        // is wired.
        if (data is DidAddressVerifyResponse) {
            val dataResponse = data as DidAddressVerifyResponse
            binding!!.address.text = hideAddress(dataResponse.address ?: "")
            binding!!.title.text = ResourceUtil.getString(R.string.address_verification_failed)
            // A null logType becomes empty and so takes the generic failure text.
            val logType = dataResponse.logType ?: ""
            if (logType == "HASH_VERIFY_TIMEOUT_FAIL") {
                binding!!.content.text = ResourceUtil.getString(R.string.address_failed_content)
            } else {
                binding!!.content.text = ResourceUtil.getString(R.string.address_add_fail_content)
            }
        } else if (data is WalletConnectStatusModel) {
            val dataResponse = data as WalletConnectStatusModel
            binding!!.address.text = hideAddress(dataResponse.address ?: "")
            binding!!.title.text = ResourceUtil.getString(R.string.did_build_failed)
            // Any other status leaves content as the layout sets it, while the title and address
            // are still filled.
            if (dataResponse.status == "VERIFY_FAILED" || dataResponse.status == "CONNECT_REJECTED") {
                binding!!.content.text =
                    ResourceUtil.getString(R.string.did_build_failed_hint_2)
            }else if(dataResponse.status == "DUPLICATE_FAILED"){
                binding!!.content.text =
                    ResourceUtil.getString(R.string.address_add_fail_content)
            }
        }

        binding!!.btnOk.setOnClickListener {
            dismiss()
            listener.clickBtn()
        }
    }

    /**
     * Keeps the first and last six characters around an ellipsis, so a 42-character address
     * becomes 15 characters. Up to 13 characters pass through unchanged, and a blank one becomes
     * empty.
     */
    private fun hideAddress(address: String): String {
        if (address.isBlank()) {
            return ""
        }
        return if (address.length > 13) {
            address.substring(0, 6) + "..." + address.subSequence(
                address.length - 6,
                address.length
            )
        } else {
            address
        }
    }

    interface ClickBtnListener {
        fun clickBtn()
    }
}
