package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** A red-packet ad banner timer fired: action is "show_banner" or "close_banner". */
class EventB_RedPacketBanner(val action: String) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_RedPacketBanner

    override fun dataId(): List<String> = ArrayList()

    override fun accountId(): Long = 0
}
