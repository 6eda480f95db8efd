/*
 * Stores daily hot-list rank entries in a separate ObjectBox store whose directory is named by
 * DBFORMNAME. The entries can be read back in two orders, each cut to a limit. Callers can clear
 * the box, bulk-insert a list or put single items. Every method reaches the box through
 * get().getEntity, which opens the store on its first use.
 */
package com.velriro.business.db

import com.velriro.business.MyObjectBox
import com.velriro.business.module.HotListRankDayEntity
import com.velriro.business.module.HotListRankDayEntity_
import com.h.android.HAndroid
import com.h.android.HFileService
import com.h.android.utils.HLog
import io.objectbox.Box
import io.objectbox.BoxStore
import java.io.File

class HotListRankDayDbManager {
    companion object {
        const val DBFORMNAME = "hot_list_rank_day_db"
        @Volatile
        private var manager: HotListRankDayDbManager? = null
            @Synchronized get() {
                if (field == null) {
                    field = HotListRankDayDbManager()
                }
                return field
            }

        @Synchronized
        fun get(): HotListRankDayDbManager {
            return manager!!
        }
    }

    private var boxStore: BoxStore? = null
    private var boxStoreLock: Any = "1"

    private fun initBoxStore() {
        if (boxStore == null) {
            synchronized(boxStoreLock) {
                if (boxStore == null) {
                    // This store has no delete-and-retry path, so a failing build throws to
                    // whoever first touches the box.
                    var file = HFileService.get().createPrivateFilePath("db", DBFORMNAME).blockingFirst() as File
                    boxStore = MyObjectBox.builder().directory(file).androidContext(HAndroid.getApplication()).build()
                }
            }
        }
    }

    /**
     * Public, unlike the other managers, so callers can reach any entity box held in this store.
     */
    fun <T : Any?> getEntity(t: Class<T>): Box<T> {
        initBoxStore()
        return boxStore!!.boxFor(t)
    }

    fun getDataOrder(limit:Long):MutableList<HotListRankDayEntity>{
        val query =
            get().getEntity(HotListRankDayEntity::class.java).query()
                .orderDesc(HotListRankDayEntity_.nowPoint)
                .build()
        // find(0, limit) starts at the first row and caps the count, so a limit of 10 returns the
        // ten entries with the highest nowPoint.
        val chatsEntities = query.find(0, limit)
        query.close()
        return chatsEntities
    }

    /**
     * Same as getDataOrder but sorted by ascending id instead of points.
     */
    fun getDataOrderId(limit:Long):MutableList<HotListRankDayEntity>{
        val query =
            get().getEntity(HotListRankDayEntity::class.java).query()
                .order(HotListRankDayEntity_.id)
                .build()
        val chatsEntities = query.find(0, limit)
        query.close()
        return chatsEntities
    }

    /**
     * Called together with putAll, this replaces the whole list, but as two separate writes; a
     * read between them sees an empty box.
     */
    fun removeAll(){
        get().getEntity(HotListRankDayEntity::class.java).removeAll()
    }

    fun putAll(list:MutableList<HotListRankDayEntity>?){
        get().getEntity(HotListRankDayEntity::class.java).put(list)
    }

    fun put(item: HotListRankDayEntity){
        // Timestamps logged before and after the put show how long a single write takes.
        HLog.d("HotListRankDayDbManager-01->${System.currentTimeMillis()}")
        get().getEntity(HotListRankDayEntity::class.java).put(item)
        HLog.d("HotListRankDayDbManager-01.1->${System.currentTimeMillis()}")
    }
}
