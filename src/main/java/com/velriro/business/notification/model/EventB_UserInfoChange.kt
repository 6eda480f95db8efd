/*
 * Event with no payload and no data ids; it only signals the change, tagged with the current
 * messenger account.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

/**
 * Posted when the phone bound to the user changed.
 */
class EventB_UserInfoChange : EventBusInterface {

    override fun dataType(): EventBusDataType {
        return EventBusDataType.EB_UserInfoChange
    }

    override fun dataId(): List<String> {
        return ArrayList()
    }

    override fun accountId(): Long {
        // Any exception while reading or converting tgId gives account 0.
        return runCatching {
            TMessageProvider.getInstance().tgId.toLong()
        }.getOrDefault(0)
    }
}
