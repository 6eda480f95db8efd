package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/** The new DID group (its Telegram group id) was reported to the server. */
class EventB_NewDidGroupSuccess(val tgGroupId: String) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_NewDidGroup_Success

    override fun dataId(): List<String> = arrayListOf(tgGroupId)

    override fun accountId(): Long = 0
}
