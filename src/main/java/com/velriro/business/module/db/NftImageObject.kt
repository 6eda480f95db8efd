package com.velriro.business.module.db

/**
 * ObjectBox entity NftImageObject: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class NftImageObject(
    var oId: Long? = null,
    var id: Long? = null,
    var image: String? = null,
) {
    /** The object id of the image's thumbnail (not stored): the image's own object id. */
    val thumbId: String get() = image ?: ""
}
