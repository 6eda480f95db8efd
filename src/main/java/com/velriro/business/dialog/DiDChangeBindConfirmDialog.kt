package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.databinding.DialogDidChangeBindConfirmBinding
import com.velriro.business.util.BtokWalletUtils
import com.h.android.utils.ResourceUtil

/**
 * Asks before a bind. type 0: the address is bound to another account, binding moves it here.
 * type 1: the Btok Wallet is not signed in; confirm goes to the wallet tab. callback gets false on
 * confirm and true on cancel (cancelled).
 */
class DiDChangeBindConfirmDialog(context: Context, private val type: Int, private val callback: (Boolean) -> Unit) :
    BtokBaseDialog(context) {

    private lateinit var binding: DialogDidChangeBindConfirmBinding

    override fun onCreateView(): View {
        binding = DialogDidChangeBindConfirmBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewInit() {
        if (type == 1) binding.content.text = ResourceUtil.getString(R.string.did_btok_wallet_not_login)
        binding.cancel.setOnClickListener {
            dismiss()
            callback(true)
        }
        binding.confirm.setOnClickListener {
            dismiss()
            if (type == 1) BtokWalletUtils.jumpWalletLoginTab(context)
            callback(false)
        }
    }
}
