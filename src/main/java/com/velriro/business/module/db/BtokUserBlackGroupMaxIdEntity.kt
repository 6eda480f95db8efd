package com.velriro.business.module.db

/**
 * ObjectBox entity BtokUserBlackGroupMaxIdEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokUserBlackGroupMaxIdEntity(
    var id: Long? = null,
    var maxId: Long? = null,
    var lastTime: Long = 0L,
)
