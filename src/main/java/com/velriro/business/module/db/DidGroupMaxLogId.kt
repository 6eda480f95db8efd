package com.velriro.business.module.db

/**
 * ObjectBox entity DidGroupMaxLogId: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidGroupMaxLogId(
    var id: Long = 0L,
    var groupId: Long = 0L,
    var maxLogId: Long = 0L,
)
