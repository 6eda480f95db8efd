/*
 * Event carrying whether the app is now in the foreground, with no data ids and the current
 * messenger account as its account.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

/**
 * Posted when the app goes to the foreground or the background.
 */
class EventB_ForegroundStatus(val isForeground: Boolean) : EventBusInterface {

    override fun dataType(): EventBusDataType {
        return EventBusDataType.EB_Application_Froeground
    }

    override fun dataId(): List<String> {
        return ArrayList()
    }

    override fun accountId(): Long {
        // If reading or converting tgId throws, the account falls back to 0.
        return runCatching {
            TMessageProvider.getInstance().tgId.toLong()
        }.getOrDefault(0)
    }
}
