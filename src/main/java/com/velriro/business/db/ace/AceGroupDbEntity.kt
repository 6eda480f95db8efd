package com.velriro.business.db.ace

/**
 * ObjectBox entity AceGroupDbEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class AceGroupDbEntity(
    var id: Long? = null,
    var groupId: Long? = null,
    var channelInviteKey: String? = null,
    var collect: Boolean? = null,
)
