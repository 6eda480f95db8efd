package com.velriro.business.module.coin

/**
 * ObjectBox entity CoinDetail: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class CoinDetail(
    var id: Long = 0L,
    var name: String? = null,
    var fullName: String? = null,
    var chainName: String? = null,
    var chain: String? = null,
    var tokenDecimal: Long = 0L,
    var logo: String? = null,
)
