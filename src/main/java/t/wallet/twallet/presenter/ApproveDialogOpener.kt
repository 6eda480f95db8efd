/*
 * Opens the approve confirmation dialog only when the presenter has a view, passing along the
 * signing input, trade record, symbol and gas values.
 */
package t.wallet.twallet.presenter

import java.math.BigInteger
import t.wallet.twallet.repository.db.TradeRecordDb
import wallet.core.jni.proto.Ethereum

/**
 * 视图存在时打开授权确认对话框，
 * 传入签名输入（[builder]）、交易记录（[recordDb]）、代币符号、授权预估 gas 与 [gas]。
 */
internal suspend fun showApproveConfirmDialog(
    p: SwapPresenter,
    builder: Ethereum.SigningInput.Builder,
    recordDb: TradeRecordDb,
    symbol: String,
    gas: BigInteger,
) {
    // The approve gas estimate is read from the presenter at call time; a null view makes this a
    // no-op.
    p.mView?.openApproveConfirmDialog(
        builder,
        recordDb,
        symbol,
        p.estimateGasOfApprove,
        gas,
    )
}
