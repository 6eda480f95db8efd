package com.velriro.business.module

import com.velriro.business.db.ace.AceMessageDbEntity

/** Answer of strategy-assistant/getChannelByUser: the ACE channels the user follows. */
class AceChannelData(var result: Result? = null) {
    class Result(var channelIds: List<Long>? = null)
}

/** Answer of strategy-assistant/getLastMessage: the ACE messages after the one asked from. */
class AceNewMessageData(var result: Result? = null) {
    class Result(var records: List<AceMessageDbEntity>? = null)
}
