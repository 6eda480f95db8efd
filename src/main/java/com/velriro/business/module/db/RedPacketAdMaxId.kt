package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketAdMaxId: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class RedPacketAdMaxId(
    var id: Long = 0L,
    var maxId: Long = 0L,
)
