/*
 * Event-bus event of type BTOK_RENT_NUMBER_SUCCESS that carries no data ids. Its account id is the
 * current tgId parsed as a Long, and falls back to 0 when reading or parsing it throws.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

class EventBusRentNumberSuccess : EventBusInterface {

    override fun dataType(): EventBusDataType {
        return EventBusDataType.BTOK_RENT_NUMBER_SUCCESS
    }

    override fun dataId(): List<String> {
        return ArrayList()
    }

    override fun accountId(): Long {
        return runCatching {
            TMessageProvider.getInstance().tgId.toLong()
        }.getOrDefault(0)
    }

}
