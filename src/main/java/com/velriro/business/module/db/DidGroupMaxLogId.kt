package com.velriro.business.module.db

/**
 * ObjectBox entity DidGroupMaxLogId: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidGroupMaxLogId(
    var id: Long? = null,
    var groupId: Long? = null,
    var maxLogId: Long? = null,
)
