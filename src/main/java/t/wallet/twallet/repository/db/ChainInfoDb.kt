package t.wallet.twallet.repository.db

import io.objectbox.BoxStore
import io.objectbox.relation.ToOne
import java.math.BigInteger

/**
 * 链信息. rpcNodes is a comma-separated list, rpcNodeUsable the node in use; browser the explorer's address url.
 */
class ChainInfoDb {
    var id: Long = 0
    var chainId: Long = 0
    var chainName: String = ""
    var chainIcon: String? = null
    var name20: String? = null
    var chainFullName: String = ""
    var rpcNodes: String? = null
    var browser: String? = null
    var enable: Boolean? = true
    var swapEnable: Boolean? = false
    var chainDelete: Boolean = false
    var dataEnable: Boolean = false
    var binancePayEnable: Boolean = false
    var impactEnable: Int = 0
    var securityEnable: Boolean = false
    var rpcNodeUsable: String? = null
    var chainNumber: Long = 0

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var mainCoin: ToOne<CoinDB> = ToOne(this, ChainInfoDb_.mainCoin)

    /** 默认 gas limit for contract calls on this chain. */
    val defaultGasLimit: BigInteger
        get() = BigInteger("300000")

    /** Explorer entry, null when the chain has none. */
    val browserEntity: BrowserEntity?
        get() = browser?.takeIf { it.isNotEmpty() }?.let { BrowserEntity(it) }

    class BrowserEntity(val address: String)
}
