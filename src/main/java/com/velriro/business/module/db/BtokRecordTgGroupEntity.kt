package com.velriro.business.module.db

/**
 * ObjectBox entity BtokRecordTgGroupEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokRecordTgGroupEntity(
    var id: Long = 0L,
    var groupId: Long = 0L,
)
