/*
 * Holds user configuration values set at construction. Only username is read-only.
 */
package com.velriro.business.module

class ConfigModule(
    val username: String,
    var telegram_id: String,
    var mainSwitch: String,
    var err_count: Int,
    var err_rate: Int,
    var cooperation: String
) {
}
