package com.velriro.business.module.db

/**
 * ObjectBox entity BtokUserBlackGroupEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokUserBlackGroupEntity(
    var id: Long = 0L,
    var groupId: Long = 0L,
    var inBlackGroup: Boolean? = null,
)
