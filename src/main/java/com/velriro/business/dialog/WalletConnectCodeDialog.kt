/*
 * Shows a dialog for a wallet connection URL: onCreateView inflates the binding, then viewInit
 * wires the close and copy buttons and draws a QR code of the URL. viewInit dereferences binding
 * with !!, so it must run after onCreateView.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.util.ToastUtil
import com.velriro.business.databinding.DialogWalletConnectCodeBinding
import com.h.android.utils.ResourceUtil
import com.h.android.utils.StringsUtil
import com.telvetec.provider.TMessageUiProvider

class WalletConnectCodeDialog(context: Context,var wcUrl:String): BtokBaseDialog(context){

    private var binding: DialogWalletConnectCodeBinding? = null

    override fun onCreateView(): View {
        binding = DialogWalletConnectCodeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        binding!!.let {dataBinding->

            dataBinding.closeImage.setOnClickListener {
                dismiss()
            }

            dataBinding.copyTv.setOnClickListener {
                StringsUtil.copyText(context, wcUrl)
                ToastUtil.showCenterMsg(ResourceUtil.getString(com.velriro.business.R.string.copy_success))
            }

            // A blank URL skips QR generation and leaves the image empty, but copying still uses
            // that blank value.
            if (wcUrl.isNotBlank()){
                TMessageUiProvider.getInstance().createBitmap(wcUrl,context).let {
                    dataBinding.qrCodeImg.setImageBitmap(it)
                }
            }
        }
    }
}
