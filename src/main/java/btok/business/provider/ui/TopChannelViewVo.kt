package btok.business.provider.ui

import android.view.View

/**
 * The pinned channel shown on top of the chat list.
 */
interface TopChannelViewVo {
    fun getView(): View
}
