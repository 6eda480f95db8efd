package com.velriro.base.notification

import com.velriro.base.enums.EventBusDataType

/**
 * An app event: its type, the ids it concerns and the account it belongs to.
 */
interface EventBusInterface {
    fun dataType(): EventBusDataType
    fun dataId(): List<String>
    fun accountId(): Long
}
