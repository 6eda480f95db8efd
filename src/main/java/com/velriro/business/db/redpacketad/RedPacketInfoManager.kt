/*
 * Stores red packet details in an ObjectBox box, looked up by redCode compared case-insensitively.
 * insertOrUpdateRedPacketData either adds a new row or copies fresh values onto the row already
 * stored for that code. getRedPacket performs the lookup, and updateRedPacketStatus builds on it
 * to change only the status.
 */
package com.velriro.business.db.redpacketad

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.RedPacketInfo
import com.velriro.business.module.db.RedPacketInfo_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class RedPacketInfoManager:DbBaseManager<RedPacketInfo>() {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            RedPacketInfoManager()
        }
    }


    override fun get(): Box<RedPacketInfo> {
        return getStore(RedPacketInfo::class.java)
    }

    override fun updateEntity(vararg keys: RedPacketInfo): Boolean {
        return true
    }

    fun insertOrUpdateRedPacketData(data: RedPacketInfo) {
        // A null redCode is looked up as the empty string rather than skipped.
        val query = get().query().equal(RedPacketInfo_.redCode, data.redCode ?: "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val find = query.findFirst()
        query.close()
        if(find == null){
            get().put(data)
        } else {
            // Only these nine fields are copied, and the stored id, redCode and every other field
            // keep their old values. Because the stored id is kept, the put below updates that row
            // instead of adding one.
            find.environment = data.environment
            find.receiverStatus = data.receiverStatus
            find.status = data.status
            find.messageId = data.messageId
            find.describe = data.describe
            find.coinName = data.coinName
            find.redType = data.redType
            find.identifyId = data.identifyId
            find.senderId = data.senderId
            get().put(find)
        }
    }


    fun updateRedPacketStatus(redCode: String, status: String) {
        val redPacket = getRedPacket(redCode)
        // An unknown redCode is silently ignored.
        if(redPacket != null) {
            redPacket.status = status
            get().put(redPacket)
        }
    }

    fun getRedPacket(redCode: String): RedPacketInfo? {
        val query = get().query().equal(RedPacketInfo_.redCode,redCode,QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val find = query.findFirst()
        query.close()
        return find
    }

    override fun getDbName(): String {
        return "red_packet_info"
    }


}
