package com.velriro.business.module

/**
 * The "key_app_logo" config: the app logo URL.
 */
data class IconOnline(
    var logo: String? = null,
)
