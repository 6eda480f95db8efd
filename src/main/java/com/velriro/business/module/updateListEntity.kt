package com.velriro.business.module

/**
 * One DID group whose invite key or balance limit changed, as sent to
 * t-group/did/updateTelegramDidGroupBatch.
 */
data class updateListEntity(
    var inviteKey: String,
    var limit: String,
    var tgGroupId: Long,
)
