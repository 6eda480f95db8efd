package com.velriro.business.module

/**
 * ObjectBox entity BlackGroupEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BlackGroupEntity(
    var id: Long? = null,
    var a: Long? = null,
    var b: Int? = null,
)
