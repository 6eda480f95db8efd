package btok.business.provider.model

/**
 * Groups the user pinned, as sent to t-group/pin/pinGroup.
 */
data class ReportPinGroups(
    var pinType: String? = null,
    var groupIds: List<Long>? = null,
)
