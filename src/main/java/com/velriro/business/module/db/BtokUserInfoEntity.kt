package com.velriro.business.module.db

/**
 * ObjectBox entity BtokUserInfoEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class BtokUserInfoEntity(
    var id: Long? = null,
    var tgId: Long? = null,
    var nationCode: String? = null,
    var phone: String? = null,
    var token: String? = null,
)
