package com.velriro.business.module.db

/**
 * ObjectBox entity DidDetail: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidDetail(
    var id: Long = 0L,
    var didId: Long = 0L,
    var didName: String? = null,
    var didFullName: String? = null,
    var weight: Long = 0L,
    var didInfoStatus: String? = null,
    var logoUrl: String? = null,
    var topSwitch: Boolean = false,
    var didLikeTextSwitch: Boolean = false,
    var auditTextUrl: String? = null,
    var bail: String? = null,
    var enGroupKey: String? = null,
    var kycSwitch: String? = null,
    var officialUrl: String? = null,
    var twitterUrl: String? = null,
    var zhGroupKey: String? = null,
    var coinLogo: String? = null,
    var didLikeTexts: String? = null,
)
