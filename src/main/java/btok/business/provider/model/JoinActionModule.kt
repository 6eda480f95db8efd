package btok.business.provider.model

/**
 * Whether the user is on the DID white list (did/getWhiteStatus).
 */
data class JoinActionModule(
    var whiteStatus: Boolean = false,
)
