package com.velriro.business.module.db

/**
 * ObjectBox entity NftUserImage: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class NftUserImage(
    var oId: Long? = null,
    var tgId: Long? = null,
    var imageId: Long? = null,
)
