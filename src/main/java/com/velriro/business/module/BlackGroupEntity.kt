package com.velriro.business.module

/**
 * ObjectBox entity BlackGroupEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BlackGroupEntity(
    var id: Long = 0L,
    var a: Long = 0L,
    var b: Int = 0,
)
