package t.wallet.twallet

import android.util.Log
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.repository.DappInfoRepository
import t.wallet.twallet.repository.db.DappInfoDb
import t.wallet.twallet.util.SPUtils

/**
 * Background work of WalletInitUtils.
 */
private val defaultDapps = listOf(
    "PancakeSwap" to "https://pancakeswap.finance/",
    "Uniswap" to "https://app.uniswap.org/"
)

/** Puts the default collected DApps in once, then marks SP "DAPP_DEFAULT_KEY" as "1". */
internal fun insertDefaultDataTask(repository: DappInfoRepository) {
    defaultDapps.forEachIndexed { index, (name, url) ->
        repository.insertOrUpdate(DappInfoDb().apply {
            dappName = name
            dappUrl = url
            isCollected = true
            isDefaultCollectItem = true
            lastViewTime = index.toLong()
        })
    }
    SPUtils.put("DAPP_DEFAULT_KEY", "1")
}

/** Server config the wallet needs: chain list, swap config, token list (each cached by WalletServer). */
internal suspend fun preLaunchWalletTask() {
    val server = getKoin().get<WalletServer>()
    runCatching { server.getChainListConfig() }.onFailure { Log.e("WalletInitUtils", "chain list: $it") }
    runCatching { server.getSwapConfig() }.onFailure { Log.e("WalletInitUtils", "swap config: $it") }
    runCatching { server.getTokenList() }.onFailure { Log.e("WalletInitUtils", "token list: $it") }
}

/** DApp config, fetched once per run. */
internal suspend fun getDappConfigInfoTask() {
    WalletInitUtils.mutex.withLock {
        if (WalletInitUtils.isFetchedConfig) return
        val config = runCatching { getKoin().get<WalletServer>().fetchDAppConfig() }.getOrNull()
        WalletInitUtils.isFetchedConfig = config != null
    }
}
