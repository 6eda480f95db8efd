/*
 * Maps each groupId to a didId in an ObjectBox box of DidInfoGroup. updateEntity treats its
 * arguments as the full current set. It first marks every stored group with didId -1, then writes
 * the incoming didIds onto matching rows and inserts unknown groups. Deletion by id is not
 * supported.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidInfoGroup
import com.velriro.business.module.db.DidInfoGroup_
import io.objectbox.Box

class DidInfoGroupManager private constructor() : DbBaseManager<DidInfoGroup>() {
    companion object {
        @Volatile
        private var instance: DidInfoGroupManager? = null
        private const val LOCK = "lock"

        fun getInstance(): DidInfoGroupManager {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = DidInfoGroupManager()
                    }
                }
            }
            return instance!!
        }
    }

    override fun get(): Box<DidInfoGroup> {
        return getStore(DidInfoGroup::class.java)
    }

    /**
     * Failed id conversion or query yields an empty list.
     */
    override fun queryByArray(vararg keys: String): MutableList<DidInfoGroup> {
        try {
            val query = get().query().`in`(DidInfoGroup_.groupId, keys.map { it.toLongValue()}.toLongArray()).build()
            val list = query.find()
            query.close()
            return list
        } catch (ex: Throwable) {
            return mutableListOf()
        }
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return false
    }

    override fun updateEntity(vararg keys: DidInfoGroup): Boolean {
        resetGroupDidInfo()
        // The query runs after the reset, so the rows it finds already hold -1 and are then
        // overwritten. Example: stored groups 1→7 and 2→8, updated with 1→9, end as 1→9 and 2→-1.
        val query = get().query().`in`(DidInfoGroup_.groupId, (keys.map { it.groupId ?: 0L }).toLongArray()).build()
        val dbList = query.find()
        query.close()
        val map = dbList.map { it.groupId to it }.toMap()
        val result = mutableListOf<DidInfoGroup>()
        keys.forEach {
            val u = map[it.groupId]
            if (u != null) {
                // A null incoming didId is stored as 0, not -1.
                u.didId = it.didId ?: 0L
                result.add(u)
            } else {
                result.add(it)
            }
        }
        get().put(result)
        return true
    }

    /**
     * Loads every row and writes them all back, so its cost grows with the whole table rather than
     * with the update.
     */
    private fun resetGroupDidInfo() {
        val list = get().all
        list.forEach {
            it.didId = -1
        }
        get().put(list)
    }

    override fun getDbName(): String {
        return "did_info_group"
    }
}
