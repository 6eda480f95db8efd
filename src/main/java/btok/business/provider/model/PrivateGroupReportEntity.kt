package btok.business.provider.model

/**
 * A private group waiting for its member count to be reported.
 */
data class PrivateGroupReportEntity(
    var groupId: Long,
    var groupMember: Long,
)
