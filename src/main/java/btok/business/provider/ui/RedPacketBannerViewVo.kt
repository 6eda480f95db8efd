package btok.business.provider.ui

import android.view.View
import com.velriro.base.listener.CallBackSingleListener

/**
 * The red-packet ad banner shown above the chat list.
 */
interface RedPacketBannerViewVo {
    fun getView(): View

    fun showBannerRedPacket()

    fun dismissBannerRedPacket()

    /** Told the banner's visibility whenever it changes. */
    fun setVisibilityCallBack(callBackSingleListener: CallBackSingleListener<Int>)

    fun viewDestory()
}
