/*
 * Stores UserAddress records in an ObjectBox box and finds them by address string, compared
 * case-insensitively. Each query is built, run with find and closed before its results are used or
 * written. updateEntity merges incoming records into the stored ones that match, so the stored
 * objects are the ones written back, and puts unmatched records as new.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.UserAddress
import com.velriro.business.module.db.UserAddress_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class AddressManager : DbBaseManager<UserAddress>() {
    companion object {
        @Volatile
        private var instance: AddressManager? = null
        private const val LOCK = "lock"

        /**
         * Double-checked lazy creation. The volatile field lets callers skip the lock once the
         * instance is set. The second null check under the lock stops two threads that both saw
         * null from each building an instance.
         */
        fun getInstance(): AddressManager {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = AddressManager()
                    }
                }
            }
            return instance!!
        }
    }

    override fun get(): Box<UserAddress> {
        return getStore(UserAddress::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<UserAddress> {
        val query = get().query().`in`(UserAddress_.address, keys, QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val list = query.find()
        query.close()
        return list
    }

    /**
     * Returns true even when no stored address matched and nothing was removed.
     */
    override fun deleteEntityById(vararg keys: String): Boolean {
        val query = get().query().`in`(UserAddress_.address, keys, QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val list = query.find()
        query.close()
        get().remove(list)
        return true
    }

    override fun updateEntity(vararg keys: UserAddress): Boolean {
        // A null address is searched as the empty string.
        val query = get().query().`in`(UserAddress_.address, keys.map { it.address
            ?: "" }.toTypedArray(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val dbList = query.find()
        query.close()
        // Keys are lowercased on both sides to match the case-insensitive query, so an incoming
        // "0xAB" finds a stored "0xab". If two stored rows differ only in case, toMap keeps the
        // later one.
        val map = dbList.map { it.address?.lowercase() to it }.toMap()
        val result = mutableListOf<UserAddress>()
        keys.forEach {
            val u = map[it.address?.lowercase()]
            if (u != null) {
                // Missing values fall back to "Other" and 0 rather than clearing the stored
                // fields.
                u.addressStatus = it.addressStatus ?: "Other"
                u.createTime = it.createTime ?: 0
                result.add(u)
            } else {
                result.add(it)
            }
        }
        get().put(result)
        return true
    }

    override fun getDbName(): String {
        return "did_address"
    }
}
