package btok.business.provider.model

/**
 * The message range the server wants uploaded for a group (error/getUploadSection).
 */
data class ErrorUploadEntity(
    var startSeq: Long = 0,
    var endSeq: Long = 0,
)
