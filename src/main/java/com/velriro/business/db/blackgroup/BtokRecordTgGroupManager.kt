/*
 * Keeps records of the account's groups in a Box obtained through getStore under the name
 * btok_black_group. It answers which ids in a list have no record yet.
 */
package com.velriro.business.db.blackgroup

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.BtokRecordTgGroupEntity
import com.velriro.business.module.db.BtokRecordTgGroupEntity_
import io.objectbox.Box

/**
 * The account's groups as last checked against the black list.
 */
object BtokRecordTgGroupManager : DbBaseManager<BtokRecordTgGroupEntity>() {

    override fun get(): Box<BtokRecordTgGroupEntity> {
        return getStore(BtokRecordTgGroupEntity::class.java)
    }

    override fun getDbName(): String {
        return "btok_black_group"
    }

    override fun updateEntity(vararg keys: BtokRecordTgGroupEntity): Boolean {
        get().put(keys.toList())
        return true
    }

    /** The ids of groupIds that are not recorded yet. */
    fun getGroupIdNoInDb(groupIds: List<Long>): List<Long> {
        if (groupIds.isEmpty()) return emptyList()
        val query = get().query().`in`(BtokRecordTgGroupEntity_.groupId, groupIds.toLongArray()).build()
        val recorded = query.find().mapNotNull { it.groupId }.toSet()
        query.close()
        // The result keeps the input order and duplicates: [5, 7, 5] with 7 recorded gives [5, 5].
        return groupIds.filter { it !in recorded }
    }
}
