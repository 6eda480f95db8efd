/*
 * Handles the result of an approve confirmation: only a ByteArray result dismisses the approve
 * dialog, shows the approving loading dialog and passes the bytes to the presenter's realApprove.
 */
package t.wallet.twallet.fragment

import t.wallet.twallet.R
import t.wallet.twallet.dialog.WalletTradeApproveDialog
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.util.ResourceUtil

internal class ApproveConfirmCallback(
    private val approveDialog: WalletTradeApproveDialog,
    private val fragment: SwapFragment,
    private val recordDb: TradeRecordDb
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // Any other result type is ignored and the dialog stays open.
        if (result !is ByteArray) {
            return
        }
        approveDialog.dismiss()
        fragment.showLoadingDialog(
            ResourceUtil.getString(R.string.str_btok_wallet_address_approveing)
        )
        fragment.mPresenter.realApprove(result, recordDb)
    }
}
