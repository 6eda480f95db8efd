package com.velriro.business.module

/**
 * Answer of user/bindPhone: the phone now bound to the user.
 */
class BindPhoneModel {
    var phone: String? = null
}
