package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketBanner: a red-packet ad banner with its show window (startTime to
 * endTime) as red/ad/queryRedPacketAdInfoValid lists it.
 */
data class RedPacketBanner(
    var idSelf: Long? = null,
    var bannerId: Long? = null,
    var type: String? = null,
    var logoUrl: String? = null,
    var coverUrl: String? = null,
    var text: String? = null,
    var sender: String? = null,
    var groupKey: String? = null,
    var redCode: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var finished: Boolean = false,
)
