package btok.business.provider.model

/**
 * The groups pinned for a pin type (t-group/pin/getPinGroups).
 */
data class GroupPinEntity(
    var pinType: String? = null,
    var groupIds: List<Long>? = null,
)
