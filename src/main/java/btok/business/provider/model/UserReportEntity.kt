/*
 * Holds a user report result: default group, official and attended group lists, and a new-user
 * flag.
 */
package btok.business.provider.model

data class UserReportEntity(
    var defaultGroup: String,
    var officialGroup: List<String>,
    var isNewUser: Boolean,
    var attGroup: List<String>
)
