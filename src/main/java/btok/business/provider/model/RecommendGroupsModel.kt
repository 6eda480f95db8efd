package btok.business.provider.model

/**
 * One page of recommended groups (t-group/recommend/list).
 */
data class RecommendGroupsModel(
    var total: Int = 0,
    var list: List<GroupBaseInfo>? = null,
)
