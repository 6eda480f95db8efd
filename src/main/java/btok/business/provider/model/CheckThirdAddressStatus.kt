package btok.business.provider.model

/**
 * Whether the user's third-party (external wallet) addresses are verified.
 */
data class CheckThirdAddressStatus(
    var status: Boolean = false,
)
