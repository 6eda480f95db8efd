/*
 * Holds red packet covers in an ObjectBox box in the same way as the banner store. A refresh wipes
 * the box and stores the new list ordered by endTime. A read purges covers whose endTime is
 * already past and then returns one of the rest.
 */
package com.velriro.business.db.redpacketad

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.RedPacketCover
import com.velriro.business.module.db.RedPacketCover_
import io.objectbox.Box

class RedPacketCoverManager: DbBaseManager<RedPacketCover>() {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            RedPacketCoverManager()
        }
    }

    override fun get(): Box<RedPacketCover> {
        return getStore(RedPacketCover::class.java)
    }

    fun removeOldAndPutTimeSortData(dataList: MutableList<RedPacketCover>) {
        get().removeAll()
        // Reorders the passed list itself, so the caller also sees it sorted by endTime.
        dataList.sortBy { it.endTime }
        get().put(dataList)
    }

    fun getRecentData(): RedPacketCover? {
        var current = System.currentTimeMillis()
        // Drop expired covers before picking the first remaining one
        val expired = get().query().less(RedPacketCover_.endTime,current).build()
        expired.remove()
        expired.close()
        val query = get().query().build()
        // Returns null when the purge left the box empty.
        var find = query.findFirst()
        query.close()
        return find
    }

    override fun getDbName(): String {
        return "red_packet_ad_cover"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun updateEntity(vararg keys: RedPacketCover): Boolean {
        return true
    }

}
