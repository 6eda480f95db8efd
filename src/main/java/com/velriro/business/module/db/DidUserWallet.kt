package com.velriro.business.module.db

/**
 * ObjectBox entity DidUserWallet: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class DidUserWallet(
    var id: Long? = null,
    var didId: Long? = null,
    var balance: String? = null,
    var enableWear: Boolean? = null,
    var userTgId: Long? = null,
    var balanceOrigin: Long? = null,
    var balanceDecimal: Long? = null,
)
