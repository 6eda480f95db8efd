package t.wallet.twallet.model

/** Chain entry from api/token/getChainList. rpcNodes: comma-separated node urls. */
data class ChainListConfigEntity(
    val chainId: Long = 0,
    val chainName: String = "",
    val chainFullName: String = "",
    val chainIcon: String? = null,
    val name20: String? = null,
    val rpcNodes: String? = null,
    val browser: String? = null,
    val enable: Boolean = true,
    val swapEnable: Boolean = false,
    val dataEnable: Boolean = false,
    val binancePayEnable: Boolean = false,
    val impactEnable: Int = 0,
    val securityEnable: Boolean = false,
    val mainCoinSymbol: String = "",
    val mainCoinIcon: String? = null,
    val mainCoinDecimals: Int = 18
)
