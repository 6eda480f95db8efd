package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/** A swap was sent ([hash]); confirm adds the received coin ([symbol]) to the home list through [addCoin]. */
class WalletTradeSuccessDialog(context: Context, symbol: String, hash: () -> String, addCoin: () -> Unit) :
    WalletCommonDialog(context, context.getString(R.string.fragment_exchange_submit_01, symbol, hash()), { if (it) addCoin() })
