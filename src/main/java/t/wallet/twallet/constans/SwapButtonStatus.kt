package t.wallet.twallet.constans

import android.view.View

/** State of the swap page's submit button: whether it can be tapped and whether it shows progress. */
sealed class SwapButtonStatus(private val enable: Boolean, private val clickAble: Boolean, private val progress: Boolean) {
    object Default : SwapButtonStatus(false, false, false)
    object UpdatingPrice : SwapButtonStatus(false, false, true)
    object InsufficientBalance : SwapButtonStatus(false, false, false)
    object Swap : SwapButtonStatus(true, true, false)
    object Authorized : SwapButtonStatus(true, true, false)
    object Authorizing : SwapButtonStatus(false, false, true)
    object Submitting : SwapButtonStatus(false, false, true)

    fun isEnable() = enable
    fun isClickAble() = clickAble
    fun getProgressBarVisibility() = if (progress) View.VISIBLE else View.GONE
}
