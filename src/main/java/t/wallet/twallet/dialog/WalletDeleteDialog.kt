package t.wallet.twallet.dialog

import android.content.Context

/** Asks before a wallet is deleted; [confirm] runs on confirm. */
class WalletDeleteDialog(context: Context, hint: String, confirm: () -> Unit) :
    WalletCommonDialog(context, hint, { if (it) confirm() })
