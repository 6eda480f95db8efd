package com.velriro.business.module

/**
 * The "ace_home_url" config: the strategy-assistant page.
 */
data class AceHomeUrl(
    var url: String = "",
)
