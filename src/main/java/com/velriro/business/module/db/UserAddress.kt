package com.velriro.business.module.db

/**
 * ObjectBox entity UserAddress: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class UserAddress(
    var id: Long = 0L,
    var address: String? = null,
    var addressStatus: String? = null,
    var createTime: Long = 0L,
)
