package com.velriro.business.module

/**
 * The top channel config: the channel pinned above the chat list.
 */
data class TopChannel(
    var channelId: Long = 0,
    var username: String? = null,
)
