package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketInfo: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class RedPacketInfo(
    var id: Long = 0L,
    var redCode: String? = null,
    var senderId: String? = null,
    var identifyId: String? = null,
    var redType: Int? = null,
    var coinName: String? = null,
    var describe: String? = null,
    var messageId: String? = null,
    var status: String? = null,
    var environment: Long? = null,
    var receiverStatus: String? = null,
)
