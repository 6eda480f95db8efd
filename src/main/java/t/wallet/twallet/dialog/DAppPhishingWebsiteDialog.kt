package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R

/** Warns that the DApp at [url] is a known phishing site. */
class DAppPhishingWebsiteDialog(context: Context, url: String) :
    WalletCommonHintDialog(context, context.getString(R.string.str_btok_wallet_dapp_risk) + "\n" + url, {})
