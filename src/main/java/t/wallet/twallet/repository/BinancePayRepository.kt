/*
 * Keeps the Binance Pay coin list per chain in the common store: replaceAll swaps the whole table
 * and getByChain reads one chain's rows.
 */
package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.ChainBinanceInfoDb
import t.wallet.twallet.repository.db.ChainBinanceInfoDb_

/** Coins Binance Pay supports, per chain, in the common store. */
class BinancePayRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    private val box get() = store.boxFor(ChainBinanceInfoDb::class.java)

    fun replaceAll(list: List<ChainBinanceInfoDb>) {
        // Rows of every chain are dropped, so the list passed in must cover all chains.
        box.removeAll()
        box.put(list)
    }

    fun getByChain(chainName: String): List<ChainBinanceInfoDb> {
        // Matches rows whose chain name equals the argument as given.
        val query = box.query().equal(ChainBinanceInfoDb_.chainName, chainName).build()
        val list = query.find()
        query.close()
        return list
    }
}
