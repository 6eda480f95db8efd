package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/**
 * Back was pressed on the chat page of the main screen; the embedded chat screen handles it.
 */
class EventBackPress : EventBusInterface {
    override fun dataType(): EventBusDataType = EventBusDataType.EB_Wallet_telegrame_BACK
    override fun dataId(): List<String> = arrayListOf()
    override fun accountId(): Long = 0
}
