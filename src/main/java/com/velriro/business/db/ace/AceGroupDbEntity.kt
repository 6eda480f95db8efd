package com.velriro.business.db.ace

/**
 * ObjectBox entity AceGroupDbEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class AceGroupDbEntity(
    var id: Long = 0L,
    var groupId: Long = 0L,
    var channelInviteKey: String? = null,
    var collect: Boolean = false,
)
