/*
 * An event bus message that carries only its event type. It always reports an empty data id list
 * and account id 0.
 */
package btok.business.provider.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface

class EventB_Pin(val eventType: EventBusDataType) : EventBusInterface {
    override fun dataId(): List<String> = arrayListOf()
    override fun dataType(): EventBusDataType = eventType
    override fun accountId(): Long = 0
}
