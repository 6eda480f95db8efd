package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import com.telvetec.provider.TMessageProvider

/**
 * Posted when the wallet logs in by pay password or the pay password is set.
 */
class EventB_wallet_Login : EventBusInterface {

    override fun dataType(): EventBusDataType {
        return EventBusDataType.BTOK_WALLET_LOGIN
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
