package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/**
 * A swap check that needs the user's word before going on (fraud token, high fee, slippage back to normal, a swap
 * that failed on slippage). Confirm gives [result] the slippage (%) to use from now: 5 after a failure, else "".
 */
class SmartSlippageNoticeDialog(context: Context, type: NoticeType, result: (String) -> Unit) :
    WalletCommonDialog(context, context.getString(text(type)), { if (it) result(if (type == NoticeType.FEE_FAILED) FAILED_SLIPPAGE else "") }) {
    companion object {
        const val FAILED_SLIPPAGE = "5"

        private fun text(type: NoticeType) = when (type) {
            NoticeType.FEE_FRAUD -> R.string.wallet_slippage_hint_notice2
            NoticeType.FEE_TO_HIGH -> R.string.wallet_slippage_hint_notice3
            NoticeType.FEE_RECOVER -> R.string.wallet_slippage_hint_notice4
            else -> R.string.wallet_slippage_hint_notice5
        }
    }
}
