package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.DappInfoDb
import t.wallet.twallet.repository.db.DappInfoDb_

/** 收藏与最近使用的 DApp, one row per url, in the common store. */
class DappInfoRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    private val box get() = store.boxFor(DappInfoDb::class.java)

    fun getAll(): List<DappInfoDb> = box.all

    fun getByUrl(url: String): DappInfoDb? {
        val query = box.query().equal(DappInfoDb_.dappUrl, url).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    fun insertOrUpdate(item: DappInfoDb): Long {
        getByUrl(item.dappUrl ?: "")?.let { item.id = it.id }
        return box.put(item)
    }

    /** A page opened in the DApp browser: keeps the collected flag, refreshes name, icon and time. */
    fun insertOrUpdateByDAppWeb(item: DappInfoDb): Long {
        val old = getByUrl(item.dappUrl ?: "") ?: return box.put(item)
        old.dappName = item.dappName ?: old.dappName
        old.dappIconUrl = item.dappIconUrl ?: old.dappIconUrl
        old.lastViewTime = item.lastViewTime
        old.isDeleteByRecent = false
        return box.put(old)
    }

    fun delete(item: DappInfoDb) {
        box.remove(item.id)
    }
}
