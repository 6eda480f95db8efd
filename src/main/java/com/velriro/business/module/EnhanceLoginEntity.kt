package com.velriro.business.module

/**
 * The "cloud_phone_config" config: whether enhanced (cloud phone) login is open on Android.
 */
data class EnhanceLoginEntity(
    var androidSwitch: Boolean = false,
)
