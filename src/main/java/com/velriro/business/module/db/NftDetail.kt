package com.velriro.business.module.db

/**
 * ObjectBox entity NftDetail: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class NftDetail(
    var id: Long = 0L,
    var didId: Long = 0L,
    var didFullName: String? = null,
    var didInfoStatus: String? = null,
    var didName: String? = null,
    var logoUrl: String? = null,
    var topSwitch: Boolean = false,
    var weight: Int = 0,
)
