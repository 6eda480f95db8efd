package com.velriro.business.module.db

/**
 * ObjectBox entity DidInfoGroup: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidInfoGroup(
    var id: Long = 0L,
    var didId: Long = 0L,
    var groupId: Long = 0L,
)
