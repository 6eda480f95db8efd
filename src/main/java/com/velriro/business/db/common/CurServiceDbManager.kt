/*
 * Keeps one CurrentServiceHost record in an ObjectBox box and holds it in memory once it has been
 * read. The companion get() lazily creates one shared manager. getCurrentHost loads the first
 * stored record on its first successful call and then returns that cached object. updateEntity
 * drops the cache, then either inserts the given host or copies its fields onto the stored record,
 * so the box keeps one row and the next read reloads it.
 */
package com.velriro.business.db.common

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.CurrentServiceHost
import io.objectbox.Box

class CurServiceDbManager private constructor() :
        DbBaseManager<CurrentServiceHost>() {
    companion object {
        /**
         * The second null check inside the synchronized block stops two threads that both passed
         * the first check from each creating a manager.
         */
        @Volatile
        private var manager: CurServiceDbManager? = null
        private val LOCK = "lock"
        fun get(): CurServiceDbManager {
            if (manager == null) {
                synchronized(LOCK) {
                    if (manager == null) {
                        manager = CurServiceDbManager()
                    }
                }
            }
            return manager!!
        }
    }

    /**
     * Null means nothing has been read yet, or updateEntity has just reset it.
     */
    private var cachedHost: CurrentServiceHost? = null

    fun getCurrentHost(): CurrentServiceHost? {
        // With an empty box nothing is cached, so each call reads the box again until a record
        // exists.
        if (cachedHost == null) {
            val box = this.get().all
            if (box.isEmpty()) {
                return null
            }
            cachedHost = box.first()
        }
        return cachedHost
    }

    /**
     * Inside the class, this.get() resolves to this method and returns the box, not the
     * companion's manager.
     */
    override fun get(): Box<CurrentServiceHost> {
        return getStore(CurrentServiceHost::class.java)
    }

    override fun queryByArray(vararg keys: String): List<CurrentServiceHost> {
        return arrayListOf()
    }

    override fun updateEntity(vararg keys: CurrentServiceHost): Boolean {
        if (keys.isEmpty()) {
            return false
        }
        // Reset first so the next getCurrentHost reads the stored row again instead of returning a
        // stale object.
        cachedHost = null
        // Only the first argument is stored; any others are ignored.
        val entity = keys.first()
        val box = this.get().all
        if (box.isEmpty()) {
            this.get().put(entity)
            return true
        }
        // Copy the new values onto the stored record instead of adding a second one
        val host = box.first()
        host.baseUrl = entity.baseUrl
        host.baseUrl = entity.baseUrl
        host.activityBaseUrl = entity.activityBaseUrl
        host.cmsDetailUrl = entity.cmsDetailUrl
        host.socket = entity.socket
        host.liveBaseUrl = entity.liveBaseUrl
        host.baseSocket = entity.baseSocket
        host.cmsBaseUrl = entity.cmsBaseUrl
        host.applyLive = entity.applyLive
        host.trendsUrl = entity.trendsUrl
        host.feiXHUrl = entity.feiXHUrl
        host.feiXHUrlEn = entity.feiXHUrlEn
        host.officialUrl = entity.officialUrl
        // The stored record keeps its existing id, so this put overwrites that row rather than
        // adding a new one.
        this.get().put(host)
        return true
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return true
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun getDbName(): String = "service_host_db"

}
