package com.velriro.business.module.db

/**
 * ObjectBox entity DidUserWallet: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class DidUserWallet(
    var id: Long = 0L,
    var didId: Long = 0L,
    var balance: String? = null,
    var enableWear: Boolean = false,
    var userTgId: Long = 0L,
    var balanceOrigin: Long = 0L,
    var balanceDecimal: Long = 0L,
)
