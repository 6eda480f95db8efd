package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

/**
 * Posted when a login through the messenger finished; the login screens close on it.
 */
class EventB_QuitLoginByTgActivity(val b: Boolean) : EventBusInterface {

    override fun dataType(): EventBusDataType {
        return EventBusDataType.EB_QuitLoginByTgActivity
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
