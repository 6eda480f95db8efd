package com.velriro.business.module.db

/**
 * ObjectBox entity BtokUserInfoEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokUserInfoEntity(
    var id: Long = 0L,
    var tgId: Long = 0L,
    var nationCode: String? = null,
    var phone: String? = null,
    var token: String? = null,
)
