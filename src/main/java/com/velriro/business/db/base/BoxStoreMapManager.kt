package com.velriro.business.db.base

import io.objectbox.BoxStore
import java.util.concurrent.ConcurrentHashMap

/**
 * The open ObjectBox stores, one per account and database name (key = account + name), so each
 * store directory is opened once.
 */
object BoxStoreMapManager {
    private val stores = ConcurrentHashMap<String, BoxStore>()

    fun getBoxStore(key: String): BoxStore? = stores[key]?.takeIf { !it.isClosed }

    fun putBoxStore(key: String, store: BoxStore) {
        stores[key] = store
    }
}
