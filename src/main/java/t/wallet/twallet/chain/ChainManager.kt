/*
 * Keeps the stored chain list in step with the server's chain list and tells which chain the
 * current account uses. saveChainInfo merges entries into ChainInfoRepository by chainId and
 * soft-deletes chains the list no longer has. Every query goes through availableChains, which
 * first seeds the two built-in chains when the store is empty and then drops deleted and disabled
 * chains. Changing chain only writes the chain id to the account through AccountRepository.
 * isMainCoin compares an address with the shared main-coin constant or with the current chain's
 * main coin.
 */
package t.wallet.twallet.chain

import java.util.Locale
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.model.ChainListConfigEntity
import t.wallet.twallet.repository.AccountRepository
import t.wallet.twallet.repository.ChainInfoRepository
import t.wallet.twallet.repository.db.ChainInfoDb
import t.wallet.twallet.repository.db.CoinDB

/**
 * 链管理: the chains (local defaults, then the server's chain list) and the account's current chain.
 * The main coin of a chain has the zero address.
 */
object ChainManager {
    const val MAIN_COIN_ADDRESS = "0x0000000000000000000000000000000000000000"

    /** impactEnable: 0 off, 1 on, 2 paused. */
    private const val IMPACT_ENABLE = 1
    /**
     * Both checks below compare impactEnable exactly: 1 counts as enabled and 2 as paused. Any
     * other value, or a chain that is not found, makes both return false.
     */
    private const val IMPACT_PAUSED = 2

    /**
     * The repository is fetched from Koin on every access rather than held in a field.
     */
    private val chainRepository: ChainInfoRepository
        get() = getKoin().get()

    private val defaultChains = listOf(
        ChainListConfigEntity(
            chainId = 56, chainName = "BSC", chainFullName = "BNB Smart Chain", rpcNodes = "https://bsc-rpc.node.example/",
            browser = "https://bscscan.example/address/", swapEnable = true, dataEnable = true, binancePayEnable = true,
            impactEnable = IMPACT_ENABLE, securityEnable = true, mainCoinSymbol = "BNB"
        ),
        ChainListConfigEntity(
            chainId = 1, chainName = "ETH", chainFullName = "Ethereum", rpcNodes = "https://eth-rpc.node.example/",
            browser = "https://etherscan.example/address/", swapEnable = true, dataEnable = true, mainCoinSymbol = "ETH"
        )
    )

    /** Puts the default chains in when there are none yet. */
    fun initLocalConfig() {
        // The defaults are written only when the store is empty; once any chain is stored, they
        // are not written again.
        if (chainRepository.getAll().isEmpty()) saveChainInfo(defaultChains)
    }

    /** Chains from the server: new ones are added, known ones (by chain id) updated, missing ones marked deleted. */
    fun saveChainInfo(list: List<ChainListConfigEntity>) {
        val old = chainRepository.getAll()
        list.forEach { entity ->
            val chain = old.firstOrNull { it.chainId == entity.chainId } ?: ChainInfoDb()
            chain.chainId = entity.chainId
            // chainNumber always mirrors chainId.
            chain.chainNumber = entity.chainId
            chain.chainName = entity.chainName
            chain.chainFullName = entity.chainFullName
            chain.chainIcon = entity.chainIcon
            chain.name20 = entity.name20
            chain.rpcNodes = entity.rpcNodes
            // The chosen working node is kept as long as the server's comma-separated rpcNodes
            // string still contains it; the check is a substring test. Otherwise the first entry
            // is taken and trimmed. For example, with rpcNodes "a, b", a stored "b" stays "b",
            // while a stored "c" becomes "a".
            if (chain.rpcNodeUsable.isNullOrEmpty() || entity.rpcNodes?.contains(chain.rpcNodeUsable!!) != true) {
                chain.rpcNodeUsable = entity.rpcNodes?.split(",")?.firstOrNull()?.trim()
            }
            chain.browser = entity.browser
            chain.enable = entity.enable
            chain.swapEnable = entity.swapEnable
            chain.dataEnable = entity.dataEnable
            chain.binancePayEnable = entity.binancePayEnable
            chain.impactEnable = entity.impactEnable
            chain.securityEnable = entity.securityEnable
            // A chain that the server lists again is undeleted here.
            chain.chainDelete = false
            // The main coin is created only once. Later merges refresh only its icon, and a null
            // icon keeps the old one, so symbol and decimals are not changed here.
            if (chain.mainCoin.target == null) {
                chain.mainCoin.target = CoinDB(
                    symbol = entity.mainCoinSymbol, address = MAIN_COIN_ADDRESS, iconPath = entity.mainCoinIcon,
                    decimals = entity.mainCoinDecimals, chainName = entity.chainName
                )
            } else {
                chain.mainCoin.target.iconPath = entity.mainCoinIcon ?: chain.mainCoin.target.iconPath
            }
            chainRepository.insertOrUpdate(chain)
        }
        // Stored chains missing from this list are marked deleted, not removed, so they keep their
        // saved rpcNodeUsable if they are listed again.
        old.filter { chain -> list.none { it.chainId == chain.chainId } }.forEach {
            it.chainDelete = true
            chainRepository.insertOrUpdate(it)
        }
    }

    private fun availableChains(): List<ChainInfoDb> {
        // Seeding first means a fresh store yields the default chains here instead of an empty
        // list.
        initLocalConfig()
        return chainRepository.getAll().filter { !it.chainDelete && it.enable != false }
    }

    /** The account's chain, or the first chain. */
    fun getCurrentChain(): ChainInfoDb {
        val chains = availableChains()
        // A failure while reading the account, or having no account, leaves chainId null, and then
        // the first available chain is used.
        val chainId = runCatching { getKoin().get<AccountRepository>().getCurrentAccount()?.chainId }.getOrNull()
        // first() throws NoSuchElementException when every chain is deleted or disabled.
        return chains.firstOrNull { it.chainId == chainId } ?: chains.first()
    }

    /** Throws when no chain has this id. */
    fun changeChain(chainId: Int) {
        // The Int is widened to Long to compare with the stored id. first() throws
        // NoSuchElementException when no available chain matches.
        val chain = availableChains().first { it.chainId == chainId.toLong() }
        getKoin().get<AccountRepository>().updateChain(chain.chainId)
    }

    /** Throws when no chain has this name. */
    fun changeChain(chainName: String) {
        // The name comparison ignores case, and the call throws NoSuchElementException when
        // nothing matches.
        val chain = availableChains().first { it.chainName.equals(chainName, true) }
        getKoin().get<AccountRepository>().updateChain(chain.chainId)
    }

    /**
     * Only impactEnable equal to 1 counts. A missing, deleted or disabled chain gives false.
     */
    fun isCurrentChainImpactEnable(chainId: Long): Boolean =
        availableChains().firstOrNull { it.chainId == chainId }?.impactEnable == IMPACT_ENABLE

    fun isCurrentChainImpactPaused(chainId: Long): Boolean =
        availableChains().firstOrNull { it.chainId == chainId }?.impactEnable == IMPACT_PAUSED
}

/**
 * True when the address equals the shared constant in any letter case, or equals the current
 * chain's main-coin address ignoring case. A null address fails the first test and matches the
 * second only if that stored address is null too. Every call reads the store through
 * getCurrentChain.
 */
fun isMainCoin(address: String?): Boolean =
    address?.lowercase(Locale.ROOT) == ChainManager.MAIN_COIN_ADDRESS ||
        address.equals(ChainManager.getCurrentChain().mainCoin.target?.address, true)

@JvmName("isMainCoinExt")
fun String.isMainCoin(): Boolean = isMainCoin(this)
