/*
 * Keeps one maximum id in an ObjectBox box treated as a single row. updateEntity writes the value
 * and queryMaxId reads it back, defaulting to 0.
 */
package com.velriro.business.db.redpacketad

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.RedPacketAdMaxId
import io.objectbox.Box

class RedPacketMaxIdManager: DbBaseManager<RedPacketAdMaxId>() {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            RedPacketMaxIdManager()
        }
    }

    override fun get(): Box<RedPacketAdMaxId> {
        return getStore(RedPacketAdMaxId::class.java)
    }

    override fun getDbName(): String {
        return "red_packet_ad_max_id"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun updateEntity(vararg keys: RedPacketAdMaxId): Boolean {
        keys.run {
            // With no arguments nothing is written and false is returned, and when several are
            // passed only keys[0] is used.
            if(isEmpty()) return false
        }
        // Only a single row is kept: update it if present, otherwise insert one
        var queryAll = get().all
        if(queryAll.isNotEmpty()){
            // Only the first stored row is overwritten, so the box keeps a single entry.
            var maxIdEntity = queryAll[0]
            maxIdEntity.maxId = keys[0].maxId
            get().put(maxIdEntity)
        } else {
            val adMaxId = RedPacketAdMaxId(null,keys[0].maxId)
            get().put(adMaxId)
        }
        return true
    }

    fun queryMaxId(): Long {
        var maxId = get().all
        return if(maxId.isEmpty()) {
            0L
        } else {
            // A stored null maxId also reads as 0, so callers cannot tell it from an empty box.
            maxId[0].maxId ?: 0
        }
    }
}
