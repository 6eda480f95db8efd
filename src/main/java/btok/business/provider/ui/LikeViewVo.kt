package btok.business.provider.ui

import android.view.View

/**
 * The like widget: icon, illustration label, content text and a spinning load indicator.
 */
interface LikeViewVo {
    fun getView(): View
    fun setIcon(resId: Int)
    fun setIllustrateVisibility(visibility: Int)
    fun setIllustrateText(text: String)
    fun setIllustrateTextColor(color: Int)
    fun setIllustrateTextBg(bg: Int)
    fun setContentText(text: String)
    fun setContentTextColor(color: Int)
    fun setIconVisibility(visibility: Int)
    fun setLikeIconVisibility(visibility: Int)
    fun setLikeLoadVisibility(visibility: Int)
    fun startLikeLoadAnimation()
    fun stopLikeLoadAnimation()
}
