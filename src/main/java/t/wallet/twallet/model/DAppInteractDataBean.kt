package t.wallet.twallet.model

import java.math.BigInteger

/** A DApp's contract call: the page, the value sent, the gas limit, the contract (aggregator), its call data. */
data class DAppInteractDataBean(
    val dappUrl: String,
    val amountIn: BigInteger,
    val amountGasLimit: BigInteger,
    val aggregator: String,
    val abiEncoder: String,
    val isTransMainCoin: Boolean
)
