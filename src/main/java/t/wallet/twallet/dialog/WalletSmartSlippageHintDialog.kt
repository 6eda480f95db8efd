package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/** Explains the smart slippage switch. */
class WalletSmartSlippageHintDialog(context: Context, confirm: () -> Unit) :
    WalletCommonHintDialog(context, context.getString(R.string.wallet_slippage_hint_notice1), confirm)
