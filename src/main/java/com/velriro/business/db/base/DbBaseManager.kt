/*
 * Base for the ObjectBox managers, where each subclass supplies its database name and box, and
 * this class opens or reuses one BoxStore per account and database name. The account is the
 * current tgId, falling back to a shared common name, and store files sit in a private directory
 * per account. Unless a subclass overrides them, key queries return empty lists and deletes report
 * false.
 */
package com.velriro.business.db.base

import com.velriro.base.db.DbBaseService
import com.velriro.business.MyObjectBox
import com.h.android.HAndroid
import com.h.android.HFileService
import com.telvetec.provider.TMessageProvider
import io.objectbox.Box
import io.objectbox.BoxStore

abstract class DbBaseManager<T> : DbBaseService<T> {
    private val COMMON_DB = "common"

    /**
     * multipleAccounts is always true here, so the common name is used only when tgId is null.
     */
    override fun accountId(): String = if (!multipleAccounts()) {
        COMMON_DB
    } else {
        TMessageProvider.getInstance().tgId ?: COMMON_DB
    }

    override fun multipleAccounts(): Boolean = true

    private var boxStoreLocal: BoxStore? = null

    // Stores are shared per account and database name through BoxStoreMapManager
    private fun createDb(dbName: String): BoxStore {
        val dbAccount = accountId()
        // The cache key is the account and name joined, e.g. 123 and ace_group give 123ace_group.
        var store = BoxStoreMapManager.getBoxStore(dbAccount + dbName)
        if (store == null) {
            // Locks on the shared string constant, so store creation is serialized across all
            // managers. The second lookup stops two threads from building the same store.
            synchronized(COMMON_DB) {
                store = BoxStoreMapManager.getBoxStore(dbAccount + dbName)
                if (store == null) {
                    store = newBoxStore(dbName)
                    BoxStoreMapManager.putBoxStore(dbAccount + dbName, store!!)
                }
            }
        }
        return store!!
    }

    protected fun <T> getStore(clazz: Class<T>): Box<T> {
        // Called on every box access, so each call repeats the map lookup.
        return createDb(getDbName()).boxFor(clazz)
    }

    override fun queryAll(): List<T> = get().all

    override fun deleteEntityById(vararg keys: String): Boolean = false

    override fun insetEntity(t: T): Boolean {
        // put returns the assigned id, and 0 counts as failure.
        return get().put(t) != 0L
    }

    override fun insetList(t: MutableList<T>) {
        get().put(t)
    }

    override fun clearAllData() {
        get().removeAll()
    }

    override fun queryByKey(key: String): List<T> = mutableListOf()

    override fun queryByArray(vararg keys: String): List<T> = mutableListOf()

    private fun newBoxStore(dbFormName: String): BoxStore {
        val filePath = HFileService.get()
            .createPrivateFilePath("db_${accountId()}", dbFormName)
            .blockingFirst()
        val boxStoreBuilder = MyObjectBox.builder()
            .directory(filePath)
            .androidContext(HAndroid.getApplication())
        return try {
            boxStoreBuilder.build()
        } catch (e: Throwable) {
            BoxStore.deleteAllFiles(filePath)
            boxStoreBuilder.build()
        }
    }

    // Returns -1 when the string is not a valid number
    fun String.toLongValue(): Long = runCatching {
        // Example: "12" gives 12 and "abc" gives -1.
        toLong()
    }.getOrDefault(-1)
}
