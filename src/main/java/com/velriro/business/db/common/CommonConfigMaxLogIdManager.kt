/*
 * Keeps a single ObjectBox row that holds the last config log id. The store is not split per
 * account and is named "config_logid". updateEntity copies the first given entity's maxLogId into
 * the existing first row, or creates that row when the box is empty. queryMaxLogId reads it back
 * and gives 0 when there is no row or the value is null.
 */
package com.velriro.business.db.common

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.ConfigMaxLogId
import io.objectbox.Box

class CommonConfigMaxLogIdManager : DbBaseManager<ConfigMaxLogId>() {
    override fun get(): Box<ConfigMaxLogId> {
        return getStore(ConfigMaxLogId::class.java);
    }
    /**
     * Only entity[0] is used and any further entities are ignored; an empty call returns false and
     * writes nothing.
     */
    override fun updateEntity(vararg entity: ConfigMaxLogId): Boolean {
        if (entity.isEmpty()) return false
        val query = get().all
        if (query.isNotEmpty()) {
            // The first stored row is updated in place, so repeated saves keep one row.
            val logId = query[0]
            logId.maxLogId = entity[0].maxLogId
            get().put(logId);
        } else {
            val logId = ConfigMaxLogId(null, entity[0].maxLogId)
            get().put(logId);
        }
        return true
    }

    fun queryMaxLogId(): Long {
        val query = get().all
        return if (query.isEmpty()) 0
        else query[0].maxLogId ?: 0
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun getDbName(): String {
        return "config_logid"
    }

    companion object {
        val INSTANCE: CommonConfigMaxLogIdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CommonConfigMaxLogIdManager() }
    }
}
