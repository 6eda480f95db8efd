/*
 * Manages public config key/value entities through DbBaseManager under the store name
 * "public_config", with multipleAccounts returning false. A single instance is created lazily
 * behind a lock. Reads match configKey case-insensitively: queryByKey yields at most one entity
 * and queryByArray yields all matches. updateEntity upserts in one put: an incoming entity whose
 * key maps to a stored row copies its configValue onto that row, and otherwise the incoming entity
 * itself is stored.
 */
package com.velriro.business.db

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.PublicConfigEntity
import com.velriro.business.module.db.PublicConfigEntity_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class Db_PublicConfigManager private constructor() : DbBaseManager<PublicConfigEntity>() {
    companion object {
        private val LOCK = "lock"
        @Volatile
        private var instance: Db_PublicConfigManager? = null

        fun getInstance(): Db_PublicConfigManager {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance = Db_PublicConfigManager()
                    }
                }
            }
            return instance!!
        }
    }

    override fun getDbName(): String = "public_config"

    override fun multipleAccounts(): Boolean = false

    override fun get(): Box<PublicConfigEntity> = getStore(PublicConfigEntity::class.java)

    override fun queryByKey(key: String): List<PublicConfigEntity> {
        val query = get().query()
            .equal(PublicConfigEntity_.configKey, key, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
        // findFirst keeps only the first match even if several rows share the key.
        val find = query.findFirst()
        query.close()
        // The single result is wrapped in a list to fit the list-returning signature; no match
        // gives an empty list.
        return find?.run {
            mutableListOf(find)
        } ?: mutableListOf()
    }

    override fun queryByArray(vararg keys: String): List<PublicConfigEntity> {
        val query = get().query()
            .`in`(
                PublicConfigEntity_.configKey,
                keys,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            ).build()
        val list = query.find()
        query.close()
        return list
    }

    override fun updateEntity(vararg keys: PublicConfigEntity): Boolean {
        val query = get().query().`in`(
            PublicConfigEntity_.configKey,
            keys.map { it.configKey.orEmpty() }.toTypedArray(),
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build()
        // Stored rows are keyed by their own configKey string; if two rows share a key, toMap
        // keeps the later one.
        val data = query.find().map { it.configKey to it }.toMap()
        val needStoreList = mutableListOf<PublicConfigEntity>()
        keys.forEach {
            // The map is read with the incoming key as given, so a stored row is found only when
            // its key string equals it exactly.
            val dbEntity = data[it.configKey]
            // Example: stored theme=dark with incoming theme=light and lang=en updates the stored
            // row to light and adds lang as new, both written together.
            dbEntity?.let { entity ->
                entity.configValue = it.configValue
                needStoreList.add(entity)
            } ?: needStoreList.add(it)
        }
        query.close()
        get().put(needStoreList)
        return true
    }

    override fun deleteEntityById(vararg keys: String): Boolean = true
}
