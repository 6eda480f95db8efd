/*
 * User coins of the store given at construction, by default the current wallet's store on the
 * current chain at that moment. A repository built before a wallet or chain switch keeps its old
 * store. Addresses are lowercased on lookup and on write.
 */
package t.wallet.twallet.repository

import io.objectbox.Box
import io.objectbox.BoxStore
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.repository.db.UserCoinDb_

/** 用户资产 of the current wallet and chain. */
class UserCoinRepository(private val boxStore: BoxStore = DbManager.initBoxStore()) {

    private val box: Box<UserCoinDb>
        get() = boxStore.boxFor(UserCoinDb::class.java)

    fun getUserCoin(address: String): UserCoinDb? {
        val query = box.query().equal(UserCoinDb_.coinAddress, address.lowercase()).build()
        val coin = query.findFirst()
        query.close()
        return coin
    }

    /** Coins the user added, in their sort order. */
    fun getAddedCoins(): List<UserCoinDb> {
        // Only rows flagged added, in ascending sort value.
        val query = box.query().equal(UserCoinDb_.added, true).order(UserCoinDb_.sort).build()
        val list = query.find()
        query.close()
        return list
    }

    fun insertOrUpdate(userCoin: UserCoinDb): Long {
        // Changes the caller's object, so it keeps the lowercase address after the put.
        userCoin.coinAddress = userCoin.coinAddress.lowercase()
        return box.put(userCoin)
    }

    fun delete(address: String) {
        // An address with no row is ignored.
        getUserCoin(address)?.let { box.remove(it) }
    }
}
