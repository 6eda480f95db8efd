package com.velriro.business.module

/**
 * One group in a did/getDidGroupMaxLogId request.
 */
data class DidRequestEntity(
    var groupId: Long,
    var maxLogId: Long,
    var focusGroupType: String?,
)
