package btok.business.provider.model

/**
 * Body of info/checkGroups: allCheck asks for a full recheck of groupIds.
 */
class BlackGroupFullUpdateParam {
    var allCheck: Boolean = false
    var groupIds: List<Long> = emptyList()
}
