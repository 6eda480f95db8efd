package btok.business.provider.ui.listener

/**
 * What the channels page asks of its host.
 */
interface ChannelViewListener {
    /** A channel message was tapped; isRecommend for the recommended tab. */
    fun onclick(tgId: Long, groupKey: String?, msgId: Long, isRecommend: Boolean)

    /** The followed channels should be read again and passed to updateChannelData. */
    fun updateData()
}
