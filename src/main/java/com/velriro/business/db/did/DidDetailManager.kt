/*
 * Stores DidDetail records in an ObjectBox box keyed by the numeric didId, while callers pass ids
 * as strings that toLongValue turns into longs. Lookup, delete and update each run an `in` query
 * over the converted ids, close it, then act on the found list. updateEntity copies the incoming
 * fields onto stored rows with the same didId and puts unmatched incoming records as new rows.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidDetail
import com.velriro.business.module.db.DidDetail_
import io.objectbox.Box

class DidDetailManager : DbBaseManager<DidDetail>() {
    companion object {
        @Volatile
        private var instance: DidDetailManager? = null
        private const val LOCK = "lock"

        fun getInstance(): DidDetailManager {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = DidDetailManager()
                    }
                }
            }
            return instance!!
        }
    }

    override fun get(): Box<DidDetail> {
        return getStore(DidDetail::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<DidDetail> {
        // Any Throwable, whether from converting the ids or from the query, yields an empty list
        // instead of propagating.
        return try {
            val query = get().query().`in`(DidDetail_.didId, keys.map{ it.toLongValue() }.toLongArray()).build()
            val list = query.find()
            query.close()
            list
        } catch (ex: Throwable) {
            mutableListOf()
        }
    }

    /**
     * Unlike queryByArray, this has no catch, so a conversion or query failure reaches the caller.
     * It returns true even when nothing matched.
     */
    override fun deleteEntityById(vararg keys: String): Boolean {
        val query = get().query().`in`(DidDetail_.didId, keys.map{ it.toLongValue() }.toLongArray()).build()
        val list = query.find()
        query.close()
        get().remove(list)
        return true
    }

    override fun updateEntity(vararg keys: DidDetail): Boolean {
        // A null didId is searched as 0.
        val query = get().query().`in`(DidDetail_.didId, keys.map { it.didId ?: 0L }.toLongArray()).build()
        val dbList = query.find()
        query.close()
        val map = dbList.map { it.didId to it }.toMap()
        val result = mutableListOf<DidDetail>()
        keys.forEach {
            val u = map[it.didId]
            // Sixteen fields are copied as they are, with no defaults, so an incoming null
            // overwrites a stored value. The stored object is the one put, so it stays the same
            // row.
            if (u != null) {
                u.didName = it.didName
                u.didFullName = it.didFullName
                u.weight = it.weight
                u.didInfoStatus = it.didInfoStatus
                u.logoUrl = it.logoUrl
                u.topSwitch = it.topSwitch
                u.didLikeTextSwitch = it.didLikeTextSwitch
                u.auditTextUrl = it.auditTextUrl
                u.bail = it.bail
                u.enGroupKey = it.enGroupKey
                u.kycSwitch = it.kycSwitch
                u.officialUrl = it.officialUrl
                u.twitterUrl = it.twitterUrl
                u.zhGroupKey = it.zhGroupKey
                u.coinLogo = it.coinLogo
                u.didLikeTexts = it.didLikeTexts
                result.add(u)
            } else {
                result.add(it)
            }
        }
        get().put(result)
        return true
    }

    override fun getDbName(): String {
        return "did_detail"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }
}
