package com.velriro.base.notification

import com.velriro.base.enums.EventBusDataType

/**
 * The user logged in or out; hideBar asks the main screen to hide its tab bar.
 */
class LoginOrOutEvent(val hideBar: Boolean = false) : EventBusInterface {
    override fun dataType(): EventBusDataType = EventBusDataType.EB_Btok_user_login_or_out
    override fun dataId(): List<String> = emptyList()
    override fun accountId(): Long = 0
}
