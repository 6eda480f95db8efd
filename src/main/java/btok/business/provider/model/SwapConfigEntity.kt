package btok.business.provider.model

/**
 * A group's swap entry (GET t-group/swap).
 */
data class SwapConfigEntity(
    var groupId: String? = null,
    var url: String? = null,
)
