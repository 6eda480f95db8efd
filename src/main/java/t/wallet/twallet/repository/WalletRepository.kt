/*
 * Stores wallet records in an ObjectBox store looked up through Koin under the common database
 * name, alongside a per-address reference count kept in IndexDb. Each import or creation method
 * writes a WalletDb tagged with the current account id and raises that address's count; all except
 * the derivation path also point the account at the new wallet. Deletion removes the wallet
 * entities first and then re-points or deletes the account, drops keystore files and lowers index
 * counts. That order is required: the keystore and account checks read the wallets that remain, so
 * running them before removal would always find the wallet still present.
 */
package t.wallet.twallet.repository

import io.objectbox.Box
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.IndexDb
import t.wallet.twallet.repository.db.IndexDb_
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.repository.db.WalletDb_
import t.wallet.twalletcode.TWalletManager

class WalletRepository {

    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val defaultDerivationPath = "m/44'/60'/0'/0/0"

    // null when the common BoxStore is already closed
    private val box: Box<WalletDb>?
        get() = getKoin().get<BoxStore>(named(DbManager.COMMON_DBNAME))
            .takeIf { !it.isClosed }?.boxFor(WalletDb::class.java)

    private val indexBox: Box<IndexDb>?
        get() = getKoin().get<BoxStore>(named(DbManager.COMMON_DBNAME))
            .takeIf { !it.isClosed }?.boxFor(IndexDb::class.java)

    /**
     * Returns the id ObjectBox assigned to the new entity, or null when the store is closed; in
     * that case the account and index steps are skipped, because they run only on a non-null put
     * result.
     */
    fun mnemonicEmailImport(address: String, name: String, email: String): Long? {
        val wallet = WalletDb().also {
            it.accountId = OpenApiProvider.getAccountId()
            it.address = address
            it.name = name
            it.createType = 10
            it.derivationPath = defaultDerivationPath
            it.parentWalletId = 0
            it.email = email
        }
        val id = box?.put(wallet)?.also {
            // The fresh wallet id becomes the account's current wallet.
            getKoin().get<AccountRepository>().insertOrUpdateAccount(it)
            addWalletIndex(address)
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
        }
        return id

    }

    fun mnemonicImport(address: String, name: String): Long? {
        val wallet = WalletDb().also {
            it.accountId = OpenApiProvider.getAccountId()
            it.address = address
            it.name = name
            it.createType = 11
            it.derivationPath = defaultDerivationPath
            it.parentWalletId = 0
        }
        val id = box?.put(wallet)?.also {
            getKoin().get<AccountRepository>().insertOrUpdateAccount(it)
            addWalletIndex(address)
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
        }
        return id
    }

    /**
     * Unlike the other creation paths, this one leaves the account's current wallet unchanged.
     */
    suspend fun createDerivationWallet(
        parentWalletId: Long,
        address: String,
        name: String,
        derivationPath: String
    ): Long? = withContext(Dispatchers.IO) {
        val wallet = WalletDb().also {
            it.accountId = OpenApiProvider.getAccountId()
            it.address = address
            it.name = name
            it.createType = 30
            it.derivationPath = derivationPath
            it.parentWalletId = parentWalletId
        }
        val id = box?.put(wallet)?.also {
            addWalletIndex(address)
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
        }
        id
    }

    fun privateKeyImport(address: String, name: String): Long? {
        val wallet = WalletDb().also {
            it.accountId = OpenApiProvider.getAccountId()
            it.address = address
            it.name = name
            it.createType = 20
            it.derivationPath = ""
            it.parentWalletId = 0
        }
        val id = box?.put(wallet)?.also {
            getKoin().get<AccountRepository>().insertOrUpdateAccount(it)
            addWalletIndex(address)
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
        }
        return id
    }

    /**
     * If there is no current account, the method returns before anything is removed.
     */
    suspend fun deleteWallet(walletId: Long): Unit = withContext(Dispatchers.IO) {
        val walletDb = getWallet(walletId)
        // 钱包实体未找到
        if (walletDb == null) {
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
            return@withContext
        }

        val accountDb = getKoin().get<AccountRepository>().getCurrentAccount() ?: return@withContext
        val accountWalletId = accountDb.walletId

        val walletList: MutableList<WalletDb>

        // 助记词钱包
        if (!walletDb.isDerivationWallet() && !walletDb.isPrivateKeyImport()) {
            walletList = mutableListOf<WalletDb>()
            walletList.add(walletDb)
            // Derived wallets are matched only by parentWalletId equal to this wallet's id, with
            // no account filter.
            val derivationWalletList = getAllDerivationWallet(walletDb.id)
            if (!derivationWalletList.isNullOrEmpty()) {
                walletList.addAll(derivationWalletList)
            }

            // 删除所有钱包实体，衍生自此助记词
            box?.remove(walletList)

            // 刷新当前的钱包账号
            checkAndUpdateAccount(accountWalletId)

            for (item in walletList) {
                // 删除此助记词钱包的KeyStore文件
                removeKeystore(item.address)

                // 清理钱包的索引
                removeWalletIndex(item.address)
            }

            // 删除钱包实体成功
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
            // 执行结束
            return@withContext
        }

        // 衍生钱包或私钥导入钱包：只删除自身
        val removedResult = box?.remove(walletDb)
        // The result is null only when the store is closed, and then nothing else is cleaned up.
        if (removedResult == null) {
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
            }
            return@withContext
        }

        // 刷新账号
        checkAndUpdateAccount(accountWalletId)

        // 删除此钱包的KeyStore文件
        removeKeystore(walletDb.address)

        // 清理此钱包的索引
        removeWalletIndex(walletDb.address)

        // 删除钱包实体成功
        MainScope().launch(Dispatchers.IO + exceptionHandler) {
        }
    }

    /**
     * Example: the account points at wallet 5 and wallets 7 and 9 remain, so the account is
     * switched to wallet 7. If no wallets remain, the account is deleted.
     */
    private suspend fun checkAndUpdateAccount(accountWalletId: Long) {
        val wallets = getAllByAccount()
        if (wallets.isNullOrEmpty()) {
            // 此用户钱包全部移除，删除账号
            getKoin().get<AccountRepository>().deleteAccount()
        } else {
            // 判断账号数据是否与当前钱包数据一致
            val accountWallet = wallets.firstOrNull { it.id == accountWalletId }
            // 账号对应的钱包未找到
            if (accountWallet == null) {
                val first = wallets.firstOrNull()
                if (first != null) {
                    // 更新一个有效的钱包至账号
                    getKoin().get<AccountRepository>().insertOrUpdateAccount(first.id)
                }
            }
        }
    }

    /**
     * This does not touch the account record. Because every wallet of the account is removed
     * first, removeKeystore finds no remaining holder for each address and deletes its file.
     */
    suspend fun deleteAllByAccount() = withContext(Dispatchers.IO) {
        val wallets = getAllByAccount()
        if (wallets == null) {
            return@withContext
        }

        box?.remove(wallets)

        for (item in wallets) {
            removeKeystore(item.address)
            // 清理此钱包的索引
            removeWalletIndex(item.address)
        }
    }

    /**
     * Returns false when the wallet is missing or the store is closed.
     */
    fun updateName(walletId: Long, name: String): Boolean {
        val wallet = getWallet(walletId) ?: return false
        wallet.name = name
        box?.put(wallet) ?: return false
        return true
    }

    @Deprecated("")
    @Synchronized
    fun updateSelected(walletId: Long) {
        val walletDbList = getAllByAccount()
        if (walletDbList.isNullOrEmpty()) return
        val walletDb = walletDbList.firstOrNull { it.id == walletId }
        if (walletDb == null) return

        // Only wallets whose flag may change are written. Example: wallet 1 is selected, and
        // wallets 2 and 3 are not; updateSelected(3) writes wallet 1 as false and wallet 3 as
        // true, and leaves wallet 2 untouched.
        val handledList =
            walletDbList.filter { it.selected || it.id == walletId }.map { it.selected = (it.id == walletId); it }
                .toList()
        box?.put(handledList)
    }

    fun getWallet(walletId: Long): WalletDb? {
        // Non-positive ids return null without a lookup.
        if (walletId <= 0) {
            return null
        }
        return box?.get(walletId)
    }

    /**
     * The default accountId is evaluated on each call. The result is null when the store is closed
     * and an empty list when nothing matches. The query is closed after find so its native
     * resources are released.
     */
    fun getAllByAccount(accountId: String = OpenApiProvider.getAccountId()): List<WalletDb>? {
        val query = box?.query()?.equal(WalletDb_.accountId, accountId)?.build()
        val list = query?.find()
        query?.close()
        return list
    }

    fun getAllDerivationWallet(parentWalletId: Long): List<WalletDb>? {
        val query = box?.query()?.equal(WalletDb_.parentWalletId, parentWalletId)?.build()
        val list = query?.find()
        query?.close()
        return list
    }

    /**
     * Keeps a count of how many wallet records use an address, across all accounts. Importing the
     * same address twice gives a count of 2.
     */
    private fun addWalletIndex(address: String): Long? {
        // 如果有这个钱包唯一地址，那么用旧的，没有就新建
        val query = indexBox?.query()?.equal(IndexDb_.address, address)?.build()
        val indexDb = query?.findFirst() ?: IndexDb().also {
            it.address = address
            it.count = 0
        }
        query?.close()
        indexDb.count += 1
        return indexBox?.put(indexDb)
    }

    private suspend fun removeKeystore(address: String) = withContext(Dispatchers.IO) {
        // If the store is closed, no keystore file is deleted.
        val wallets = getAllByAccount() ?: return@withContext
        val list = wallets.filter { it.address == address }
        // 当前地址没有被此用户的其他钱包占用，安全删除
        if (list.isEmpty()) {
            // The keystore is named by the address concatenated with the account id, inside the
            // app's files directory.
            TWalletManager.tInstance.deleteKeyStore(
                WalletInitUtils.application.filesDir.absolutePath,
                address + OpenApiProvider.getAccountId()
            )
        }
    }

    private suspend fun removeWalletIndex(
        address: String
    ): Long? = withContext(Dispatchers.IO) {
        val query = indexBox?.query()?.equal(IndexDb_.address, address)?.build()
        val item = query?.findFirst()
        query?.close()
        if (item == null) {
            return@withContext null
        }

        item.address = address
        // The decrement is clamped at zero. Example: a count of 2 becomes 1 and the row is kept; a
        // count of 1 becomes 0, so the row is removed and the address's wallet database is
        // deleted.
        item.count = if (item.count <= 0) 0 else item.count - 1
        val result = indexBox?.put(item)

        // 当前地址没有被此用户的任何钱包占用，安全删除
        if (item.count <= 0) {
            indexBox?.remove(item)
            DbManager.deleteWallet(address)
        }
        // This is the id returned by the put above, even when the row has just been removed.
        result
    }

}
