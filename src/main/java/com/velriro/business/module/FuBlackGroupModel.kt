package com.velriro.business.module

/**
 * Answer of info/checkGroups: the black groups among those sent, and the list version.
 */
data class FuBlackGroupModel(
    var version: Long = 0,
    var groupIds: List<Long> = emptyList(),
)
