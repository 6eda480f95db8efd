/*
 * Caches token check results per token address in the common store. get lowercases the address,
 * and insertOrUpdate reuses the id of a found row, so an address keeps one row.
 */
package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.ChainImpactInfoDb
import t.wallet.twallet.repository.db.ChainImpactInfoDb_

/** Token tax / honeypot results, by token address, in the common store. */
class ChainImpactRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    private val box get() = store.boxFor(ChainImpactInfoDb::class.java)

    fun get(address: String): ChainImpactInfoDb? {
        // Only the argument is lowercased, so a stored row is found only if its address was saved
        // in lowercase.
        val query = box.query().equal(ChainImpactInfoDb_.address, address.lowercase()).build()
        val item = query.findFirst()
        query.close()
        return item
    }

    fun insertOrUpdate(item: ChainImpactInfoDb): Long {
        get(item.address ?: "")?.let { item.id = it.id }
        return box.put(item)
    }
}
