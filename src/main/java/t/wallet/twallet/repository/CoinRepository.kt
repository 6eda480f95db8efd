/*
 * Coin rows in the store given to the constructor. getCoin matches lowercased addresses, and
 * insertOrUpdate returns null instead of throwing. updateIconConfig copies icons from the token
 * config onto coins, then from coins onto user coins.
 */
package t.wallet.twallet.repository

import io.objectbox.Box
import io.objectbox.BoxStore
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.CoinDB_
import t.wallet.twallet.repository.db.UserCoinDb

/** 币种 of the current wallet and chain. */
class CoinRepository(private val boxStore: BoxStore) {

    private val box: Box<CoinDB>
        get() = boxStore.boxFor(CoinDB::class.java)

    fun getCoin(address: String): CoinDB? {
        val query = box.query().equal(CoinDB_.address, address.lowercase()).build()
        val coin = query.findFirst()
        query.close()
        return coin
    }

    /**
     * Null when the put throws; the exception goes no further.
     */
    fun insertOrUpdate(coin: CoinDB): Long? = runCatching { box.put(coin) }.getOrNull()

    /** Icons of the token config (server token list) replace the coins' own icons. */
    fun updateIconConfig() {
        val configs = getKoin().get<CoinConfigRepository>().getAll()
        val coins = box.all
        coins.forEach { coin ->
            configs.firstOrNull { it.contractAddress == coin.address?.lowercase() && !it.iconUrl.isNullOrEmpty() }?.let {
                coin.iconPath = it.iconUrl
            }
        }
        // Every coin is written back, changed or not.
        box.put(coins)
        val userCoins = boxStore.boxFor(UserCoinDb::class.java)
        val list = userCoins.all
        // Matching is by exact address string, and user coins take the icon the pass above may
        // have just replaced.
        list.forEach { userCoin -> coins.firstOrNull { it.address == userCoin.coinAddress }?.let { userCoin.iconPath = it.iconPath } }
        userCoins.put(list)
    }
}
