package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/** Asks before the e-mail account's wallets are logged out of this device; [confirm] runs on confirm. */
class WalletLogOutDialog(context: Context, email: String, confirm: () -> Unit) :
    WalletCommonDialog(context, context.getString(R.string.wallet_log_out_hint, email), { if (it) confirm() })
