package btok.business.provider.ui

import android.view.MotionEvent
import android.view.View
import btok.business.provider.ui.listener.TabViewOnclick

/**
 * The home bottom tab bar (chats, channels, hot list, mine) as the host's main screen uses it.
 */
interface HomeTabViewVo {
    /** The gesture that is under way on the screen; taps on the bar wait for it to end. */
    fun touchEvent(event: MotionEvent)

    fun getView(): View

    fun setViewOnclick(viewOnclick: TabViewOnclick)

    fun setDefaultIndex()

    fun setSelectIndex(index: Int)
}
