package com.velriro.business.module.db

/**
 * ObjectBox entity NftUserImage: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class NftUserImage(
    var oId: Long = 0L,
    var tgId: Long = 0L,
    var imageId: Long = 0L,
)
