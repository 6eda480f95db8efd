/*
 * Keeps, for each groupId, the highest maxLogId seen, in an ObjectBox box of DidGroupMaxLogId. The
 * private constructor leaves getInstance as the only way to get the manager. updateEntity reads
 * the stored rows for the incoming groupIds and writes only values that do not lower the stored
 * maximum. This store offers no deletion.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidGroupMaxLogId
import com.velriro.business.module.db.DidGroupMaxLogId_
import io.objectbox.Box

class DidGroupMaxLongManager private constructor() : DbBaseManager<DidGroupMaxLogId>() {
    companion object {
        @Volatile
        private var instance: DidGroupMaxLongManager? = null
        private const val LOCK = "lock"

        fun getInstance(): DidGroupMaxLongManager {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = DidGroupMaxLongManager()
                    }
                }
            }
            return instance!!
        }
    }

    override fun get(): Box<DidGroupMaxLogId> {
        return getStore(DidGroupMaxLogId::class.java)
    }

    /**
     * Ids are converted with toLongValue. Any Throwable returns an empty list.
     */
    override fun queryByArray(vararg keys: String): MutableList<DidGroupMaxLogId> {
        try {
            val query = get().query().`in`(DidGroupMaxLogId_.groupId, keys.map{ it.toLongValue() }.toLongArray()).build()
            val list = query.find()
            query.close()
            return list
        } catch (ex: Throwable) {
            return mutableListOf()
        }
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        // Deletion is not supported here: nothing is removed and false is returned.
        return false
    }

    override fun updateEntity(vararg keys: DidGroupMaxLogId): Boolean {
        val query = get().query().`in`(DidGroupMaxLogId_.groupId, (keys.map { it.groupId ?: 0L}).toLongArray()).build()
        val dbList = query.find()
        query.close()
        val map = dbList.map { it.groupId to it }.toMap()
        val result = mutableListOf<DidGroupMaxLogId>()
        keys.forEach {
            val u = map[it.groupId]
            if (u != null) {
                // Null counts as 0 on both sides. With a stored 50, an incoming 40 is skipped and
                // not written, while 60, or 50 again, replaces it.
                if ((u.maxLogId ?: 0L) <= (it.maxLogId ?: 0L)) {
                    u.maxLogId = it.maxLogId
                    result.add(u)
                }
            } else {
                // An unknown groupId is inserted with whatever maxLogId it carries.
                result.add(it)
            }
        }
        get().put(result)
        return true
    }

    override fun getDbName(): String {
        return "did_group_max_long"
    }
}
