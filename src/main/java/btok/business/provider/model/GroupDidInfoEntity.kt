package btok.business.provider.model

/**
 * The DIDs of a group's users (did/getAllUserDidByGroupId).
 */
data class GroupDidInfoEntity(
    var groupId: Long = 0,
    var list: List<DidInfoEntity>? = null,
)
