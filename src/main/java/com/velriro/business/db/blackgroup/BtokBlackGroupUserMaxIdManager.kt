package com.velriro.business.db.blackgroup

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.BtokUserBlackGroupMaxIdEntity
import io.objectbox.Box

/**
 * The black-group list version this account has and when it was fetched (one row).
 */
object BtokBlackGroupUserMaxIdManager : DbBaseManager<BtokUserBlackGroupMaxIdEntity>() {

    override fun get(): Box<BtokUserBlackGroupMaxIdEntity> {
        return getStore(BtokUserBlackGroupMaxIdEntity::class.java)
    }

    override fun getDbName(): String {
        return "btok_black_group"
    }

    override fun updateEntity(vararg keys: BtokUserBlackGroupMaxIdEntity): Boolean {
        get().put(keys.toList())
        return true
    }
}
