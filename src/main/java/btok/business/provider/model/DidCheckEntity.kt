package btok.business.provider.model

/**
 * Answer of t-group/did/telegramDidGroupUserJoinCheck: whether the user may join the DID group.
 */
data class DidCheckEntity(
    var canJoin: Boolean = false,
    var tgGroupId: Long = 0,
)
