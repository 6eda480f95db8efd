/*
 * Saves RedPacketAdUser rows in an ObjectBox box and answers whether any saved row carries a given
 * bannerId.
 */
package com.velriro.business.db.redpacketad

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.RedPacketAdUser
import com.velriro.business.module.db.RedPacketAdUser_
import io.objectbox.Box
import io.objectbox.exception.UniqueViolationException

class RedPacketUserManager:DbBaseManager<RedPacketAdUser>() {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            RedPacketUserManager()
        }
    }

    override fun get(): Box<RedPacketAdUser> {
        return getStore(RedPacketAdUser::class.java)
    }
    fun storeData(data: RedPacketAdUser) {
        // A UniqueViolationException is swallowed, so saving a row that breaks a unique constraint
        // leaves the existing data and reports nothing.
        try {
            get().put(data)
        } catch (e: UniqueViolationException) {}
    }
    fun judgeExistBannerId(bannerId: Long): Boolean {
        val build = get().query().equal(RedPacketAdUser_.bannerId, bannerId).build()
        val findFirst = build.findFirst()
        build.close()
        // True as soon as one row matches, and the number of matches is not checked.
        return (findFirst != null)
    }

    override fun getDbName(): String {
        return "red_packet_user"
    }

    override fun updateEntity(vararg keys: RedPacketAdUser): Boolean {
        return true
    }
}
