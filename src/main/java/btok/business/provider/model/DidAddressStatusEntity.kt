package btok.business.provider.model

/**
 * An address in the DID address manager. status: 1 verifying, 2 bound, 3 not bound.
 */
data class DidAddressStatusEntity(
    var address: String,
    var type: Int = 0,
    var status: Int = 0,
    var coinName: String = "",
    var chainType: String = "",
    var isControlByBtokWallet: Boolean = false,
    var id: Long = 0,
)
