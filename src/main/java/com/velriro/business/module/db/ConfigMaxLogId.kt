package com.velriro.business.module.db

/**
 * ObjectBox entity ConfigMaxLogId: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class ConfigMaxLogId(
    var id: Long = 0L,
    var maxLogId: Long = 0L,
)
