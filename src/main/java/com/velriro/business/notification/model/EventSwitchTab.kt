package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/**
 * Moves the main screen to a page: indexFirstLevel 0 chats / 1 wallet, secondIndexLevel the wallet
 * tab (0 wallet, 1 swap, 2 DApp); fromSwap when a swap entrance asked for it.
 */
class EventSwitchTab(
    val indexFirstLevel: Int,
    val secondIndexLevel: Int,
    val fromSwap: Boolean = false
) : EventBusInterface {
    override fun dataType(): EventBusDataType = EventBusDataType.EB_Wallet_telegrame_switch
    override fun dataId(): List<String> = arrayListOf()
    override fun accountId(): Long = 0
}
