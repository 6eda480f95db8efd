package com.velriro.business.module.db

/**
 * ObjectBox entity BtokUserBlackGroupMaxIdEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokUserBlackGroupMaxIdEntity(
    var id: Long = 0L,
    var maxId: Long = 0L,
    var lastTime: Long? = null,
)
