package t.wallet.twallet.model

/** A DApp's request to sign a message: typed data (EIP-712) or a personal message, and who asks. */
data class DAppSignMessageData(
    val isTyped: Boolean,
    val signatureContent: String,
    val dappName: String,
    val dappUrl: String,
    val dappIconUrl: String
)
