package btok.business.provider.model

/**
 * Answer of user/upload; checkType "NO_CHANGE" means the wallet login still holds.
 */
data class UserInfoStatusEntity(
    var checkType: String? = null,
)
