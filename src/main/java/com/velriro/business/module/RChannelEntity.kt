/*
 * A recommended channel message as Gson reads it, shown through ChannelEntityVo. Each getter turns
 * null into an empty string. attention is only kept on the device and is changed through
 * setHasAttentionLocal.
 */
package com.velriro.business.module

import android.view.View
import btok.business.provider.model.ChannelEntityVo
import com.google.gson.annotations.SerializedName
import com.h.android.utils.TimeUtil
import java.io.Serializable
import java.util.Locale

/**
 * A recommended channel message (t-group/channel/getChannelMessageRecommendPage).
 */
class RChannelEntity : ChannelEntityVo, Serializable {
    var tgId: Long = 0
    var groupKey: String? = null
    var channelName: String? = null
    var avatarUrl: String? = null
    /**
     * The JSON key is "message", but the Kotlin field is messageText.
     */
    @SerializedName("message")
    var messageText: String? = null
    var messageId: Long = 0
    /** Post time, ms. */
    var messageTime: Long = 0
    /**
     * A transient field is skipped by Gson, so a server answer never sets attention and it starts
     * as false.
     */
    @Transient
    var attention: Boolean = false

    override fun _imageFromLocal() = false
    override fun _channelAvatar(): View? = null
    override fun _imageUrl() = avatarUrl ?: ""
    override fun _getMessage() = messageText ?: ""
    override fun _channelName() = channelName ?: ""
    /**
     * The pattern uses a 12-hour hour with an English AM/PM marker, so a post at 13:05 reads like
     * "2024-01-02 01:05 PM".
     */
    override fun _channelTime() = TimeUtil.getTimeStr(messageTime, "yyyy-MM-dd hh:mm a", Locale.ENGLISH)
    override fun hasAttention() = attention
    override fun _tgId() = tgId
    override fun groupKey() = groupKey
    override fun _getMessageId() = messageId
    override fun setMessage(message: String) {
        messageText = message
    }

    override fun setHasAttentionLocal(hasAttention: Boolean) {
        attention = hasAttention
    }
}
