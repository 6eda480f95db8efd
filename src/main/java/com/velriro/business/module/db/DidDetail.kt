package com.velriro.business.module.db

/**
 * ObjectBox entity DidDetail: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidDetail(
    var id: Long? = null,
    var didId: Long? = null,
    var didName: String? = null,
    var didFullName: String? = null,
    var weight: Long? = null,
    var didInfoStatus: String? = null,
    var logoUrl: String? = null,
    var topSwitch: Boolean? = null,
    var didLikeTextSwitch: Boolean? = null,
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
