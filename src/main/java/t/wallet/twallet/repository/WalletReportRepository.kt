/*
 * Queues wallet events in the common store: add stores one with the current time, getAll reads the
 * queue, and removeAll drops the rows passed in.
 */
package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.WalletReportInfo

/** Wallet events waiting to be reported, in the common store. */
class WalletReportRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    private val box get() = store.boxFor(WalletReportInfo::class.java)

    fun add(type: Int, event: Int): Long = box.put(WalletReportInfo().apply {
        this.type = type
        this.event = event
        // Milliseconds since the epoch, taken at insertion.
        timestamp = System.currentTimeMillis()
    })

    fun getAll(): List<WalletReportInfo> = box.all

    /**
     * Removes only the given rows, so events added after getAll stay queued.
     */
    fun removeAll(list: List<WalletReportInfo>) = box.remove(list)
}
