package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** The hot-list rank request ended; success tells whether the database now holds the new list. */
class EventB_DidHotListRankDay(val success: Boolean) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_DidHotListRankDay

    override fun dataId(): List<String> = ArrayList()

    override fun accountId(): Long = 0
}
