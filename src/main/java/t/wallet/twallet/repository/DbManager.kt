package t.wallet.twallet.repository

import android.content.Context
import io.objectbox.BoxStore
import java.io.File
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.repository.db.MyObjectBox

/**
 * ObjectBox stores of the wallet, under filesDir/t_wallet/: the common store (wallets, accounts, chains, DApps) and
 * one store per wallet address and chain (coins, balances, trade records). Open stores are kept, one per directory.
 */
object DbManager {
    const val COMMON_DBNAME = "t_wallet_common"

    private val stores = mutableMapOf<String, BoxStore>()

    private fun root(context: Context) = File(context.filesDir, "t_wallet")

    @Synchronized
    private fun open(context: Context, name: String): BoxStore {
        // Keyed by directory: a new Application (a new files dir) gets stores of its own.
        val dir = File(root(context), name)
        stores[dir.path]?.takeIf { !it.isClosed }?.let { return it }
        return MyObjectBox.builder().directory(dir).build().also { stores[dir.path] = it }
    }

    fun initCommonBoxStore(context: Context): BoxStore = open(context, COMMON_DBNAME)

    /** Store of the current wallet on the current chain. */
    fun initBoxStore(): BoxStore {
        val address = WalletAccountManager.getCurrentWallet()?.address ?: "none"
        return open(WalletInitUtils.application, address + "_" + ChainManager.getCurrentChain().chainName.lowercase())
    }

    /** Legacy store named by the address alone. */
    fun getWalletBoxStore(address: String): BoxStore = open(WalletInitUtils.application, address)

    /** Closes and deletes every store of an address. */
    @Synchronized
    fun deleteWallet(address: String) {
        if (address.isEmpty()) return
        val dir = root(WalletInitUtils.application)
        stores.keys.filter { File(it).parentFile == dir && (File(it).name == address || File(it).name.startsWith(address + "_")) }.forEach { name ->
            stores.remove(name)?.close()
        }
        dir.listFiles()?.filter { it.name == address || it.name.startsWith(address + "_") }?.forEach {
            BoxStore.deleteAllFiles(it)
        }
    }
}
