/*
 * Keeps ACE group rows in an ObjectBox box and mirrors them in a map keyed by the group id as a
 * string. queryByArray reads the database on each call. queryFromMemory fills the map from all
 * stored rows on first use and then answers from the map. updateEntity merges incoming rows into
 * stored ones and writes the result to both the map and the box. The id list checked by
 * isAceHideGroup is read from BtokSharePreferencesUtil when the singleton is created.
 */
package com.velriro.business.db.ace

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.util.BtokSharePreferencesUtil
import io.objectbox.Box
import io.objectbox.query.Query
import java.util.concurrent.ConcurrentHashMap

class AceGroupDbManager private constructor() : DbBaseManager<AceGroupDbEntity>() {
    /**
     * Read once when the instance is built, so isAceHideGroup only sees later preference changes
     * if this field is reassigned.
     */
    var allAceGroupIds: List<Long> = BtokSharePreferencesUtil.getAceHideGroup()
    private val aceGroupMap = ConcurrentHashMap<String, AceGroupDbEntity>()
    @Volatile
    private var aceGroupMapLoaded = false

    companion object {
        private const val LOCK = "lock"
        @Volatile
        private var instance: AceGroupDbManager? = null
            get() {
                if (field == null) {
                    synchronized(LOCK) {
                        if (field == null) {
                            field = AceGroupDbManager()
                        }
                    }
                }
                return field
            }

        fun get(): AceGroupDbManager {
            // The getter above never returns null, so this cannot throw.
            return instance!!
        }
    }

    override fun get(): Box<AceGroupDbEntity> {
        return getStore(AceGroupDbEntity::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<AceGroupDbEntity> {
        // Built with 0 as a placeholder and rebound below. Only the first key is used, and a
        // non-numeric key becomes -1.
        val query: Query<AceGroupDbEntity> = get().query().equal(AceGroupDbEntity_.groupId, 0L).build()
        if (keys.isEmpty()) {
            query.close()
            return mutableListOf()
        }
        val list: MutableList<AceGroupDbEntity> =
            query.setParameter(AceGroupDbEntity_.groupId, keys.first().toLongValue()).find()
        query.close()
        return list
    }

    fun queryFromMemory(groupId: String): AceGroupDbEntity? {
        // Filled from the database once, on the first call that finds stored rows.
        // Rows with a null groupId are never cached.
        if (!aceGroupMapLoaded && get().count() > 0) {
            aceGroupMapLoaded = true
            for (item in queryAll()) {
                item.groupId?.let {
                    aceGroupMap[it.toString()] = item
                }
            }
        }
        // Example: a stored row with groupId 42 is found by "42". If the table is empty the flag
        // stays false, so the next call checks the database again.
        return aceGroupMap[groupId]
    }


    override fun updateEntity(vararg keys: AceGroupDbEntity): Boolean {
        // A key with a null groupId is searched as 0.
        val query =
            get().query().`in`(AceGroupDbEntity_.groupId, keys.map { it.groupId ?: 0L }.toLongArray())
                .build()
        val list = query.find()
        query.close()
        // If two stored rows share a groupId, the later one in the list wins.
        val map = list.associate { it.groupId to it }
        val aceGroupList = mutableListOf<AceGroupDbEntity>()
        keys.forEach {
            val saved = map[it.groupId]
            // Only collect and channelInviteKey are copied onto the stored row, and its other
            // fields keep their stored values. The map then points at the merged row.
            if (saved != null) {
                saved.collect = it.collect
                saved.channelInviteKey = it.channelInviteKey
                aceGroupList += saved
                saved.groupId?.run {
                    aceGroupMap[this.toString()] = saved
                }
            } else {
                aceGroupList += it
                it.groupId?.run {
                    aceGroupMap[this.toString()] = it
                }
            }
        }
        get().put(aceGroupList)
        // Returns true whenever put does not throw.
        return true
    }

    override fun getDbName(): String = "ace_group"

    fun isAceHideGroup(groupId: String): Boolean {
        // A non-numeric id becomes -1 and is looked up as -1.
        return allAceGroupIds.contains(groupId.toLongValue())
    }
}
