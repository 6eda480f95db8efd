/*
 * Event-bus wrapper for one pushed login message, which subscribers read from bean; it carries no
 * data ids and account 0.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.velriro.business.socket.module.EnhanceLoginServerMessage
/** A cloud-phone login message the socket pushed (commands 1005 to 1013). */
class EventB_SpecialLoginSocket(val bean: EnhanceLoginServerMessage) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_SpecialLoginSocket

    override fun dataId(): List<String> = ArrayList()

    override fun accountId(): Long = 0
}
