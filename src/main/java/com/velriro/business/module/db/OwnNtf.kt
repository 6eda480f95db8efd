package com.velriro.business.module.db

/**
 * ObjectBox entity OwnNtf: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class OwnNtf(
    var id: Long = 0L,
    var didId: Long = 0L,
    var enableWear: Boolean = false,
    var imageId: String? = null,
    var tokenId: String? = null,
    var didIdAndTokenid: String? = null,
)
