/*
 * Stores StartAdModel records in an ObjectBox store opened lazily at a private file path built
 * from "db" and "ad_db". The manager returned by get() opens the store once, on the first
 * getEntity call, and every method reaches its Box through getEntity. Ad lookups match the id
 * case-insensitively. updateAdEntity copies the stored dbId into the incoming model so that put
 * overwrites that row, and inserts a new row when none matches. replaceLocalAdList empties the box
 * and then writes the given list.
 */
package com.velriro.business.db

import com.velriro.business.MyObjectBox
import com.velriro.business.module.StartAdModel
import com.velriro.business.module.StartAdModel_
import com.h.android.HAndroid
import com.h.android.HFileService
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder

class AdDbManager {
    companion object {
        @Volatile
        private var manager: AdDbManager? = null

        @Synchronized
        fun get(): AdDbManager {
            if (manager == null) {
                manager = AdDbManager()
            }
            return manager!!
        }
    }

    /**
     * Null until the first getEntity call opens the store.
     */
    private var boxStore: BoxStore? = null
    private var boxStoreLock: Any = "1"

    private fun initBoxStore() {
        // The outer check skips locking once the store exists; the inner check stops a second
        // build when two threads both saw null.
        if (boxStore == null) {
            synchronized(boxStoreLock) {
                if (boxStore == null) {
                    val path =
                        HFileService.get().createPrivateFilePath("db", "ad_db")
                            .blockingFirst()
                    boxStore = MyObjectBox.builder()
                        .directory(path)
                        .androidContext(HAndroid.getApplication())
                        .build()
                }
            }
        }
    }

    fun <T> getEntity(t: Class<T>): Box<T> {
        initBoxStore()
        return boxStore!!.boxFor(t)
    }

    fun findAllAd():List<StartAdModel>{
        val all: MutableList<StartAdModel> = getEntity(StartAdModel::class.java).all
        return all
    }

    fun updateAdEntity(entity: StartAdModel) {
        val query = getEntity(StartAdModel::class.java).query().equal(
            StartAdModel_.id,
            entity.id?:"", QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build()
        val find = query.find()
        query.close()
        if (find.isNotEmpty()) {
            // Example: a stored row with dbId 7 and id "AbC" and an incoming id "abc" match, so
            // put rewrites row 7; only the first match is used.
            entity.dbId = find.first().dbId
            getEntity(StartAdModel::class.java).put(entity)
        } else {
            addLocalHost(entity)
        }
    }

    fun findAdFromLocal(adId: String): StartAdModel? {
        val query = getEntity(StartAdModel::class.java).query().equal(
            StartAdModel_.id,
            adId, QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build()
        val find = query.find()
        query.close()
        // Returns the first case-insensitive match, or null when none exists.
        return if (find.isEmpty()) null else find.first()
    }

    fun replaceLocalAdList(adList: List<StartAdModel>) {
        // Removes every stored ad before writing, so the box afterwards holds the given list.
        getEntity(StartAdModel::class.java).removeAll()
        getEntity(StartAdModel::class.java).put(adList)
    }

    fun removeCacheEntity(ad: StartAdModel) {
        getEntity(StartAdModel::class.java).remove(ad)

    }

    private fun addLocalHost(host: StartAdModel) {
        getEntity(StartAdModel::class.java).put(host)
    }
}
