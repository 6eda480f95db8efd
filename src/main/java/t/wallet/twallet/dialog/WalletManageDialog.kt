/*
 * Bottom sheet offering four wallet actions. Each action button reports its matching code to the
 * callback stored by setCallBack and then dismisses the dialog. The close icon only dismisses. If
 * setCallBack was never called, the action buttons still close the dialog but report nothing.
 */
package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R
import t.wallet.twallet.databinding.DialogWalletManageLayoutBinding
import t.wallet.twallet.util.setOnClick
import android.view.Gravity
import android.view.View

class WalletManageDialog(context: Context) : BtokBaseDialog(context) {
    companion object {
        /**
         * These codes are what the callback receives, for example 1 when the edit button is
         * tapped.
         */
        const val IMPORT_WALLET = 0
        const val EDIT_WALLET = 1
        const val BACK_UP_WALLET = 2
        const val LOGOUT_WALLET = 3
    }

    private var binding: DialogWalletManageLayoutBinding? = null

    /**
     * Null until setCallBack runs; it is invoked with ?. so a missing callback is skipped.
     */
    private var result: ((Int) -> Unit)? = null

    fun setCallBack(result: (Int) -> Unit) {
        this.result = result
    }

    override fun onCreateView(): View {
        binding = DialogWalletManageLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewAnimation(): Int {
        return R.style.dialog_animation
    }

    override fun viewInit() {
        binding?.run {
            // Closing this way sends no code to the callback.
            ivClose.setOnClickListener { dismiss() }
            importWallet.setOnClick {
                result?.invoke(IMPORT_WALLET)
                dismiss()
            }
            editWallet.setOnClick {
                result?.invoke(EDIT_WALLET)
                dismiss()
            }
            backWallet.setOnClick {
                result?.invoke(BACK_UP_WALLET)
                dismiss()
            }
            logOutWallet.setOnClick {
                result?.invoke(LOGOUT_WALLET)
                dismiss()
            }
        }
    }
}
