package btok.business.provider.ui

import android.view.View
import btok.business.provider.model.ChannelEntityVo
import btok.business.provider.ui.listener.ChannelViewListener

/**
 * The channels page (followed / recommended) the host's BtokChannelActivity shows.
 */
interface ChannelActivityVo {
    fun getView(): View

    /** The followed channels' latest messages, and the ids of all followed channels. */
    fun updateChannelData(list: MutableList<ChannelEntityVo>, channelList: MutableList<Long>)

    fun reloadData(callback: ChannelViewListener)

    /** The selected tab, -1 before the first data arrived. */
    fun curTagIndex(): Int

    fun scrollToTop()

    fun onVisibility(isVisible: Boolean)
}
