package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketCover: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class RedPacketCover(
    var id: Long? = null,
    var imageUrl: String? = null,
    var scene: Int? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
)
