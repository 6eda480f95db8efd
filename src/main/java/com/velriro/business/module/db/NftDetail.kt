package com.velriro.business.module.db

/**
 * ObjectBox entity NftDetail: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class NftDetail(
    var id: Long? = null,
    var didId: Long? = null,
    var didFullName: String? = null,
    var didInfoStatus: String? = null,
    var didName: String? = null,
    var logoUrl: String? = null,
    var topSwitch: Boolean? = null,
    var weight: Int? = null,
)
