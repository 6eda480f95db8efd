package com.velriro.business.module

/**
 * The "virtual_phone" config: the rent-number switches and pages.
 */
data class RentPhoneNumberEntity(
    var enable: Boolean = false,
    var h5Url: String = "",
    var entryEnable: Boolean = false,
    var guideImgUrl: String = "",
)
