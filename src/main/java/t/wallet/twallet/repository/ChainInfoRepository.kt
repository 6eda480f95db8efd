/*
 * Reads and writes the chain list in the common store.
 */
package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.ChainInfoDb

/** 链信息, in the common store. */
class ChainInfoRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    fun getAll(): List<ChainInfoDb> = store.boxFor(ChainInfoDb::class.java).all

    /**
     * Returns the row id; an id of 0 inserts a new row, any other id replaces that row.
     */
    fun insertOrUpdate(chain: ChainInfoDb): Long = store.boxFor(ChainInfoDb::class.java).put(chain)
}
