package com.velriro.business.module.db

/**
 * ObjectBox entity PublicConfigEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class PublicConfigEntity(
    var id: Long = 0L,
    var configKey: String? = null,
    var configValue: String? = null,
)
