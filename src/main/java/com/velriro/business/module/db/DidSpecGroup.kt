package com.velriro.business.module.db

/**
 * ObjectBox entity DidSpecGroup: the properties MyObjectBox declares for it (objects made by the all-properties constructor).
 */
data class DidSpecGroup(
    var id: Long = 0L,
    var didId: Long = 0L,
    var limitBalance: String? = null,
    var limitType: String? = null,
    var systemInviteKey: String? = null,
    var inviteKey: String? = null,
    var groupName: String? = null,
    var tgGroupId: Long = 0L,
)
