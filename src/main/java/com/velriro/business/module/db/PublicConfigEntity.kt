package com.velriro.business.module.db

/**
 * ObjectBox entity PublicConfigEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class PublicConfigEntity(
    var id: Long? = null,
    var configKey: String? = null,
    var configValue: String? = null,
) {
    constructor(configKey: String?, configValue: String?) : this(null, configKey, configValue)
}
