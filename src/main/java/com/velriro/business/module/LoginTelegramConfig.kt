package com.velriro.business.module

/**
 * The "login_telegram_config" config: the page for logging in to Telegram.
 */
data class LoginTelegramConfig(
    var enable: Boolean? = null,
    var url: String? = null,
)
