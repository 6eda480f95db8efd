package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/**
 * Posted on EventBusBtok when a chat turns out to be a black group: the chat screen showing
 * groupId (as text) closes.
 */
class EventB_QuitChatActivity(val groupId: String) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_QuitChatActivity

    override fun dataId(): List<String> = listOf(groupId)

    override fun accountId(): Long = 0
}
