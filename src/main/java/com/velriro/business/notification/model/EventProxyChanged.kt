package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

/**
 * Posted when the local proxy port changes, so open web views move to the new port.
 */
class EventProxyChanged(val port: Int) : EventBusInterface {

    override fun dataType(): EventBusDataType = EventBusDataType.EB_PROXY_CHANGED

    override fun dataId(): List<String> = ArrayList()

    override fun accountId(): Long = runCatching { TMessageProvider.getInstance().tgId.toLong() }.getOrDefault(0)
}
