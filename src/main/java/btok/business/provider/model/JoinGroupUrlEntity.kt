package btok.business.provider.model

/**
 * The "join_group_global" config: the link prefixes that count as join-group links.
 */
data class JoinGroupUrlEntity(
    var urls: List<String>? = null,
)
