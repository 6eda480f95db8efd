/*
 * Stores coin metadata (name, full name, chain, decimals, logo) in an ObjectBox box, matching rows
 * by coin name while ignoring case. The companion get() returns a lazily created shared instance,
 * while the instance get() returns the box itself. Updates look up stored rows by name, copy the
 * incoming fields onto them and insert unmatched entries, all in one put.
 */
package com.velriro.business.db.coin

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.coin.CoinDetail
import com.velriro.business.module.coin.CoinDetail_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE

class CoinDetailManager : DbBaseManager<CoinDetail>() {
    companion object {
        @Volatile
        private var manager: CoinDetailManager? = null
        private val LOCK = "lock"

        /**
         * Double-checked locking: the volatile field plus the second null check inside
         * synchronized ensure only one instance is built when threads race.
         */
        fun get(): CoinDetailManager {
            if (manager == null) {
                synchronized(LOCK) {
                    if (manager == null) {
                        manager = CoinDetailManager()
                    }
                }
            }
            return manager!!
        }
    }

    override fun get(): Box<CoinDetail> {
        return getStore(CoinDetail::class.java)
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun getDbName(): String {
        return "coin_detail"
    }

    override fun queryByArray(vararg keys: String): List<CoinDetail> {
        val builder = get().query().`in`(CoinDetail_.name, keys, CASE_INSENSITIVE).build()
        val result = builder.find()
        builder.close()
        return result
    }

    override fun updateEntity(vararg keys: CoinDetail): Boolean {
        val builder = get().query().`in`(CoinDetail_.name,
            keys.map {
                it.name ?: ""
            }.toTypedArray(), CASE_INSENSITIVE).build()
        val result = builder.find()
        builder.close()
        // Keys are lowercased to line up with the case-insensitive query, so stored "BTC" and
        // incoming "btc" meet; the stored row keeps its id and takes the name "btc".
        val map = result.associateBy { it.name?.lowercase() }
        val updateList = mutableListOf<CoinDetail>()
        keys.forEach {
            val detail = map[it.name?.lowercase()]
            if (detail != null) {
                detail.name = it.name
                detail.fullName = it.fullName
                detail.chain = it.chain
                detail.chainName = it.chainName
                detail.tokenDecimal = it.tokenDecimal
                detail.logo = it.logo
                updateList.add(detail)
            } else {
                updateList.add(it)
            }
        }
        get().put(updateList)
        return true
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return false
    }
}
