/*
 * Keeps per-group blacklist flags in an ObjectBox box via a singleton built on DbBaseManager,
 * matching rows by their long groupId. The bulk path reads all matches in one query, sets or
 * creates their rows and saves them in one put. The single-group path does the same for one id
 * with a caller-chosen status.
 */
package com.velriro.business.db.blackgroup

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.BtokUserBlackGroupEntity
import com.velriro.business.module.db.BtokUserBlackGroupEntity_
import io.objectbox.Box

object BtokBlackGroupManager : DbBaseManager<BtokUserBlackGroupEntity>() {
    
    override fun get(): Box<BtokUserBlackGroupEntity> {
        return getStore(BtokUserBlackGroupEntity::class.java)
    }

    override fun getDbName(): String {
        return "btok_black_group"
    }

    /**
     * Converts each string key with toLongValue and returns every row whose groupId is among them;
     * the query is closed after find to release its native resources.
     */
    override fun queryByArray(vararg keys: String): List<BtokUserBlackGroupEntity> {
        val builder = get().query()
            .`in`(BtokUserBlackGroupEntity_.groupId, keys.map {
                it.toLongValue()
            }.toLongArray()).build()
        val result = builder.find()
        builder.close()
        return result
    }

    override fun updateEntity(vararg keys: BtokUserBlackGroupEntity): Boolean {
        return false
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return false
    }


    /**
     * 插入或更新群组黑名单信息
     */
    fun insertOrUpdateBlackGroup(groupIds: List<kotlin.Long>) {
        val query = get().query()
            .`in`(BtokUserBlackGroupEntity_.groupId, groupIds.toLongArray())
            .build()
        val existingEntities = query.find()
        query.close()
        
        val existingMap = existingEntities.associateBy { it.groupId }
        
        // Gathers updated and new rows for one batched put; for ids [5, 9] with only 5 stored, row
        // 5 gets its flag set and a new row is made for 9.
        val entitiesToSave = mutableListOf<BtokUserBlackGroupEntity>()
        groupIds.forEach { groupId ->
            val existingEntity = existingMap[groupId]
            if (existingEntity != null) {
                // 更新现有记录
                existingEntity.inBlackGroup = true
                entitiesToSave.add(existingEntity)
            } else {
                // 创建新记录
                val newEntity = BtokUserBlackGroupEntity().apply {
                    this.groupId = groupId
                    this.inBlackGroup = true
                }
                entitiesToSave.add(newEntity)
            }
        }
        
        get().put(entitiesToSave)
    }
    
    /**
     * 更新群组黑名单状态
     */
    fun updateBlackGroupStauts(groupId: kotlin.Long, status: Boolean) {
        val query = get().query()
            .equal(BtokUserBlackGroupEntity_.groupId, groupId)
            .build()
        val existingEntity = query.findFirst()
        query.close()
        
        // An existing row keeps its stored id and only its flag changes; otherwise a new row is
        // created with the given status.
        if (existingEntity != null) {
            existingEntity.inBlackGroup = status
            get().put(existingEntity)
        } else {
            // 如果记录不存在，创建新记录
            val newEntity = BtokUserBlackGroupEntity().apply {
                this.groupId = groupId
                this.inBlackGroup = status
            }
            get().put(newEntity)
        }
    }
    
}
