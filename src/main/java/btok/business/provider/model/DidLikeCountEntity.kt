package btok.business.provider.model

/**
 * The user's likes on a day (date as yyyy-MM-dd); an empty date and -1 mark nothing saved yet.
 */
data class DidLikeCountEntity(
    var date: String = "",
    var count: Int = -1,
)
