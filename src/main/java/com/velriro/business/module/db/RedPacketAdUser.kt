package com.velriro.business.module.db

/**
 * ObjectBox entity RedPacketAdUser: a banner red packet this user has already opened (one row per
 * bannerId).
 */
data class RedPacketAdUser(
    var id: Long? = null,
    var bannerId: Long? = null,
)
