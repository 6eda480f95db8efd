/*
 * Payload-free event of type EB_Wallet_into_swap with no data ids and account 0; subscribers react
 * to its arrival alone.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

/**
 * The swap was entered from a chat.
 */
class EventWalletSwap : EventBusInterface {
    override fun dataType(): EventBusDataType = EventBusDataType.EB_Wallet_into_swap
    override fun dataId(): List<String> = arrayListOf()
    override fun accountId(): Long = 0
}
