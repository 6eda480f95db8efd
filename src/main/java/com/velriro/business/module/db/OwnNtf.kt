package com.velriro.business.module.db

/**
 * ObjectBox entity OwnNtf: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class OwnNtf(
    var id: Long? = null,
    var didId: Long? = null,
    var enableWear: Boolean? = null,
    var imageId: String? = null,
    var tokenId: String? = null,
    var didIdAndTokenid: String? = null,
)
