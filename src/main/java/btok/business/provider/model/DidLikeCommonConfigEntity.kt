package btok.business.provider.model

/**
 * The like rules of config "like_config": how many likes a day, and the minutes between two.
 * -1 in both marks a config not saved yet.
 */
data class DidLikeCommonConfigEntity(
    var dayLimit: Int = -1,
    var interval: Int = -1,
)
