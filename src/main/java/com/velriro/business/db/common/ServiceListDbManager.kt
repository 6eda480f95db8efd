/*
 * Stores a ServiceHostEntity whose fields are lists, such as the baseUrl list of ServiceString
 * values, in ObjectBox. It aims to keep at most one record. updateEntity picks a path from the
 * stored count: it clears all data and inserts when there is more than one record, inserts when
 * there are none, and empties then refills each list of the single stored record.
 * searchApiByBaseUrl reads the baseUrl list of the first record. The companion get() lazily
 * creates one shared manager.
 */
package com.velriro.business.db.common

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.ServiceHostEntity
import com.velriro.business.module.ServiceString
import io.objectbox.Box

class ServiceListDbManager private constructor() :
        DbBaseManager<ServiceHostEntity>() {
    companion object {
        @Volatile
        private var manager: ServiceListDbManager? = null
        private val LOCK = "lock"
        fun get(): ServiceListDbManager {
            if (manager == null) {
                synchronized(LOCK) {
                    if (manager == null) {
                        manager = ServiceListDbManager()
                    }
                }
            }
            return manager!!
        }
    }

    override fun get(): Box<ServiceHostEntity> {
        return getStore(ServiceHostEntity::class.java)
    }

    override fun queryByArray(vararg keys: String): List<ServiceHostEntity> {
        return arrayListOf()
    }

    override fun updateEntity(vararg keys: ServiceHostEntity): Boolean {
        // An empty call writes nothing and still reports true.
        if (keys.isEmpty()) {
            return true
        }
        // With 3 stored rows, clearAllData runs and one put leaves a single row; with 0 rows the
        // entity is put; with exactly 1 row, control falls through to the in-place merge below.
        val count = this.get().count()
        if (count > 1) {
            clearAllData()
            this.get().put(keys.first())
            return true
        } else if (count == 0L) {
            this.get().put(keys.first())
            return true
        }

        // Exactly one stored record: replace its relations with the new ones
        val entity = keys.first()
        // Only reached when the count is 1, so first() here is that single record.
        val box = this.get().all
        val dbModel = box.first()
        // Each list is emptied before it is refilled, so old entries do not stay mixed with the
        // new ones; a list that is null on the stored record is skipped and gets no new values.
        dbModel.baseUrl?.clear()
        dbModel.activityBaseUrl?.clear()
        dbModel.cmsDetailUrl?.clear()
        dbModel.socket?.clear()
        dbModel.liveBaseUrl?.clear()
        dbModel.baseSocket?.clear()
        dbModel.cmsBaseUrl?.clear()
        dbModel.applyLive?.clear()
        dbModel.trendsUrl?.clear()

        dbModel.feiXHUrl?.clear()
        dbModel.officialUrl?.clear()

        // A null list on the new entity adds nothing, so that field is left empty after the clear
        // above.
        dbModel.baseUrl?.addAll(entity.baseUrl ?: arrayListOf())
        dbModel.activityBaseUrl?.addAll(entity.activityBaseUrl ?: arrayListOf())
        dbModel.cmsDetailUrl?.addAll(entity.cmsDetailUrl ?: arrayListOf())
        dbModel.socket?.addAll(entity.socket ?: arrayListOf())
        dbModel.liveBaseUrl?.addAll(entity.liveBaseUrl ?: arrayListOf())
        dbModel.baseSocket?.addAll(entity.baseSocket ?: arrayListOf())
        dbModel.cmsBaseUrl?.addAll(entity.cmsBaseUrl ?: arrayListOf())
        dbModel.applyLive?.addAll(entity.applyLive ?: arrayListOf())
        dbModel.trendsUrl?.addAll(entity.trendsUrl ?: arrayListOf())

        dbModel.feiXHUrl?.addAll(entity.feiXHUrl ?: arrayListOf())
        dbModel.officialUrl?.addAll(entity.officialUrl ?: arrayListOf())
        // Writes the changed lists back onto the existing record.
        this.get().put(dbModel)
        return true
    }

    fun searchApiByBaseUrl(): List<ServiceString> {
        val newBox = this.get().all
        if (newBox.isNullOrEmpty()) {
            return arrayListOf()
        }
        // toMutableList returns a new list, so changes made by the caller do not touch the
        // record's list; the result is empty when no record exists or its baseUrl is null.
        return newBox.first().baseUrl?.toMutableList() ?: arrayListOf()
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return true
    }


    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun getDbName(): String = "service_host_list_db"

}
