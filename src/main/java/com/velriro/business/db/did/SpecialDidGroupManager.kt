/*
 * Manages DidSpecGroup records in an ObjectBox box keyed by tgGroupId, covering reads, deletes and
 * batch upserts. String keys are converted with toLongValue before querying. Every method closes
 * its query before it writes to the box.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidSpecGroup
import com.velriro.business.module.db.DidSpecGroup_
import io.objectbox.Box

class SpecialDidGroupManager : DbBaseManager<DidSpecGroup>() {
    override fun getDbName(): String {
        return "special_did_group"
    }

    override fun get(): Box<DidSpecGroup> {
        return getStore(DidSpecGroup::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<DidSpecGroup> {
        val query = get().query().`in`(DidSpecGroup_.tgGroupId, keys.map { it.toLongValue() }.toLongArray()).build()
        val list = query.find()

        query.close()


        return list
    }



    /**
     * Removes in one call every record whose tgGroupId matches any key. It returns true even when
     * nothing matched.
     */
    override fun deleteEntityById(vararg keys: String): Boolean {
        val query = get().query().`in`(DidSpecGroup_.tgGroupId, keys.map { it.toLongValue() }.toLongArray()).build()
        val list = query.find()

        query.close()

        get().remove(list)

        return true
    }

    override fun updateEntity(vararg keys: DidSpecGroup): Boolean {

        val query = get().query().`in`(DidSpecGroup_.tgGroupId, keys.map { it.tgGroupId ?: 0L }.toLongArray()).build()
        val ids = query.find()
        query.close()

        val map = ids.associateBy { it.tgGroupId }

        // A stored group keeps its own object and takes only systemInviteKey, limitBalance,
        // limitType and inviteKey from the argument. An argument with a tgGroupId that is not
        // stored is inserted whole.
        val cur = keys.mapNotNull {
            if (map.containsKey(it.tgGroupId)) {
                map[it.tgGroupId]?.apply {
                    systemInviteKey = it.systemInviteKey
                    limitBalance = it.limitBalance
                    limitType = it.limitType
                    inviteKey = it.inviteKey
                }
            } else it
        }

        get().put(cur)

        return true
    }



    companion object {
        /**
         * The manager is created on first access under a lock, so every caller shares one
         * instance.
         */
        val INSTANCE: SpecialDidGroupManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SpecialDidGroupManager() }
    }
}
