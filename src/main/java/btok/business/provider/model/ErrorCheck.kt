package btok.business.provider.model

/**
 * A group message-sequence check sent to error/check2.
 */
data class ErrorCheck(
    var groupId: Long = 0,
    var maxSeq: Long = 0,
)
