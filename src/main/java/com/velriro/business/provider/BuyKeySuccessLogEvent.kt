package com.velriro.business.provider

import com.velriro.base.provider.ThirdSdkProvider

/**
 * A statistics event of the wallet key check: page is the event id, event=value its one parameter.
 */
class BuyKeySuccessLogEvent {

    object RPage {
        const val validCheckStatus = "valid_check_status"
    }

    object REvent {
        const val validateFail = "validate_fail"
        const val validatePass = "validate_pass"
    }

    fun logEvent(page: String, event: String, value: String) {
        ThirdSdkProvider.get()?.onEventObject(eventId = page, params = mapOf(event to value))
    }
}
