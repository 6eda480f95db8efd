package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/** Tells where the swapped coin arrives: the current wallet. */
class ReceiveHintDialog(context: Context) : WalletCommonHintDialog(context, context.getString(R.string.fragment_exchange_13), {})
