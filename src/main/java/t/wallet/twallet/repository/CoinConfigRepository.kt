package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.CoinConfigDb

/** 代币配置 of the server token list, in the common store; a new list replaces the old one. */
class CoinConfigRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    fun insertAll(list: List<CoinConfigDb>) {
        store.boxFor(CoinConfigDb::class.java).apply {
            removeAll()
            put(list)
        }
    }

    fun getAll(): List<CoinConfigDb> = store.boxFor(CoinConfigDb::class.java).all
}
