package com.velriro.business.module.db

/**
 * ObjectBox entity NftImageObject: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class NftImageObject(
    var oId: Long = 0L,
    var id: Long = 0L,
    var image: String? = null,
)
