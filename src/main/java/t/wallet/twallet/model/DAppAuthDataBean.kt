package t.wallet.twallet.model

import java.math.BigInteger

/** A DApp's approve request: the page, the spender (dappContractAdd) of the token (projectContractAdd), its call data and gas. */
data class DAppAuthDataBean(
    val dappUrl: String,
    val name: String,
    val dappContractAdd: String,
    val projectContractAdd: String,
    val signatureContent: String,
    val estimateGasCount: BigInteger,
    val dappIconUrl: String = ""
)
