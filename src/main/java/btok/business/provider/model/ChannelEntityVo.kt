package btok.business.provider.model

import android.view.View

/**
 * One row of the channels page: a followed channel (avatar view made by the host) or a
 * recommended one (avatar loaded from a URL).
 */
interface ChannelEntityVo {
    /** True when the avatar is a view made locally ([_channelAvatar]), false for [_imageUrl]. */
    fun _imageFromLocal(): Boolean
    fun _channelAvatar(): View?
    fun _imageUrl(): String
    fun _getMessage(): String
    fun _channelName(): String
    fun _channelTime(): String
    fun hasAttention(): Boolean
    fun _tgId(): Long
    fun groupKey(): String?
    fun _getMessageId(): Long
    fun setMessage(message: String)
    fun setHasAttentionLocal(hasAttention: Boolean)
}
