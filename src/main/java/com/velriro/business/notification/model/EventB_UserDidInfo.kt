package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** The DIDs of these Telegram users changed (a DID worn, an address bound). */
class EventB_UserDidInfo(val tgIds: ArrayList<String>) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_UserDidInfo

    override fun dataId(): List<String> = tgIds

    override fun accountId(): Long = 0
}
