package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketCover: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class RedPacketCover(
    var id: Long = 0L,
    var imageUrl: String? = null,
    var scene: Int = 0,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
)
