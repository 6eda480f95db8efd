package com.velriro.business.api.ace

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** Posted when new ACE (strategy assistant) messages were stored. */
class AceMessageUpdateEvent : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_AceNewMessage

    override fun dataId(): List<String> = ArrayList()

    override fun accountId(): Long = 0
}
