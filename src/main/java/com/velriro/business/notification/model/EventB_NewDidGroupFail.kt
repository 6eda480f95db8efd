package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** Reporting the new DID group (its Telegram group id) to the server failed. */
class EventB_NewDidGroupFail(val tgGroupId: String) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_NewDidGroup_Fail

    override fun dataId(): List<String> = arrayListOf(tgGroupId)

    override fun accountId(): Long = 0
}
