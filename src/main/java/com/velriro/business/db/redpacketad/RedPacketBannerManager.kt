/*
 * Keeps red packet banners in an ObjectBox box. removeOldAndPutTimeSortData replaces the whole
 * stored set with a new list sorted by endTime, so each refresh must pass the full list.
 * getRecentData deletes banners that have already ended and then returns one that remains.
 */
package com.velriro.business.db.redpacketad

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.RedPacketBanner
import com.velriro.business.module.db.RedPacketBanner_
import io.objectbox.Box

class RedPacketBannerManager: DbBaseManager<RedPacketBanner>() {

    companion object {
        /**
         * Created on first access, and SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            RedPacketBannerManager()
        }
    }

    override fun get(): Box<RedPacketBanner> {
        return getStore(RedPacketBanner::class.java)
    }

    fun removeOldAndPutTimeSortData(dataList: MutableList<RedPacketBanner>) {
        get().removeAll()
        // Sorts the caller's own list in place, ascending by endTime.
        dataList.sortBy { it.endTime }
        get().put(dataList)
    }

    fun getRecentData(): RedPacketBanner? {
        var current = System.currentTimeMillis()
        // Drop expired banners before picking the first remaining one
        val removeQuery = get().query().less(RedPacketBanner_.endTime,current).build()
        removeQuery.remove()
        removeQuery.close()
        val query = get().query().build()
        var find = query.findFirst();
        query.close()
        return find;
    }
    override fun updateEntity(vararg keys: RedPacketBanner): Boolean {
        return true
    }

    override fun getDbName(): String {
        return "red_packet_ad_banner"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }
}
