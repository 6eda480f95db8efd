package com.velriro.business.db.user

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.BtokUserInfoEntity
import com.velriro.business.module.db.BtokUserInfoEntity_
import io.objectbox.Box

/**
 * The wallet token of each Telegram account, one row per tgId, in the shared store.
 */
object BtokUserManager : DbBaseManager<BtokUserInfoEntity>() {

    override fun multipleAccounts(): Boolean = false

    override fun get(): Box<BtokUserInfoEntity> = getStore(BtokUserInfoEntity::class.java)

    override fun getDbName(): String = "btok_user"

    /** The rows of the given tgIds; keys that are not numbers match nothing. */
    override fun queryByArray(vararg keys: String): List<BtokUserInfoEntity> {
        val query = get().query()
            .`in`(BtokUserInfoEntity_.tgId, keys.mapNotNull { it.toLongOrNull() }.toLongArray()).build()
        val result = query.find()
        query.close()
        return result
    }

    override fun updateEntity(vararg keys: BtokUserInfoEntity): Boolean {
        get().put(*keys)
        return true
    }

    /** Sets the token of tgId's row, creating the row when there is none. */
    @Synchronized
    fun updateOrInsertTokenEntity(tgId: Long, token: String?) {
        val entity = queryByArray(tgId.toString()).firstOrNull() ?: BtokUserInfoEntity(tgId = tgId)
        entity.token = token
        get().put(entity)
    }
}
