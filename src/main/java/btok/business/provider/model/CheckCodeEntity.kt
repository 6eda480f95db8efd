package btok.business.provider.model

/**
 * Answer of ios/appstore/check: the review code the server hands out for a store check.
 */
data class CheckCodeEntity(
    var code: String? = null,
)
