package t.wallet.twallet.dialog

import android.content.Context
import t.wallet.twallet.R
import t.wallet.twallet.model.DAppDetectInfoBean

/** The approval check of a DApp's contract, point by point. */
class DAppDetectResultDialog(context: Context, bean: DAppDetectInfoBean) : WalletCommonHintDialog(
    context,
    context.getString(if (bean.doubtList == 1 || bean.riskyApproval == 1 || bean.isHoneyPot() == 1) R.string.str_btok_wallet_dapp_risk else R.string.str_btok_wallet_dapp_no_risk) +
        "\nopen source: ${bean.isOpenSource() == 1}\nhoneypot: ${bean.isHoneyPot() == 1}\nairdrop scam: ${bean.isAirdropScams() == 1}",
    {}
)
