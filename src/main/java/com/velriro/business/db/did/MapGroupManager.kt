/*
 * Stores DidSpecGroup rows keyed by tgGroupId in an ObjectBox box. updateEntity upserts groups and
 * copies four settings onto a row already stored for that id. updateLimit and updateInviteKey
 * change one field on existing rows and never insert. Reads go through queryByArray, and the
 * manager is reached through a lazily built shared INSTANCE.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidSpecGroup
import com.velriro.business.module.db.DidSpecGroup_
import com.velriro.business.module.updateListEntity
import io.objectbox.Box

class MapGroupManager : DbBaseManager<DidSpecGroup>() {

    companion object {
        /**
         * lazy with SYNCHRONIZED builds the manager once, under a lock, on first access.
         */
        val INSTANCE: MapGroupManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MapGroupManager()
        }
    }

    override fun get(): Box<DidSpecGroup> = getStore(DidSpecGroup::class.java)

    override fun queryByArray(vararg keys: String): MutableList<DidSpecGroup> {
        val query =
            get().query().`in`(DidSpecGroup_.tgGroupId, keys.map { it.toLongValue() }.toLongArray()).build()
        return query.find().apply {
            query.close()
        }
    }

    // The start's syncs store from two threads at once: one at a time, or both add a row for one group.
    @Synchronized
    override fun updateEntity(vararg keys: DidSpecGroup): Boolean {
        // associateBy keeps the last stored row per tgGroupId. A matched row keeps its id and gets
        // only the four copied fields, so its other stored fields survive. Stored groups not in
        // keys are neither changed nor deleted.
        val query =
            get().query().`in`(DidSpecGroup_.tgGroupId, keys.map { it.tgGroupId ?: 0L }.toLongArray()).build()
        val preListCache = query.find().apply {
            query.close()
        }.associateBy { it.tgGroupId }

        val didUserWalletList = arrayListOf<DidSpecGroup>()
        keys.forEach { entity ->
            val old = preListCache[entity.tgGroupId]
            if (old != null) {
                old.systemInviteKey = entity.systemInviteKey
                old.limitBalance = entity.limitBalance
                old.limitType = entity.limitType
                old.inviteKey = entity.inviteKey
                didUserWalletList.add(old)
            } else {
                didUserWalletList.add(entity)
            }
        }
        get().put(didUserWalletList)
        return true
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return false
    }

    override fun getDbName(): String {
        return "did_spec_group"
    }

    fun updateLimit(tgid: Long, limit: String) {
        val query =
            get().query().equal(DidSpecGroup_.tgGroupId, tgid).build()
        // The parameter is set to the same tgid the query was built with. Only the first matching
        // row is changed, and no match changes nothing.
        val list = query.setParameter(DidSpecGroup_.tgGroupId, tgid).find().apply {
            query.close()
        }
        if (list.isNotEmpty()) {
            list.first().let {
                it.limitBalance = limit
                get().put(it)
            }
        }
    }

    fun updateInviteKey(updateList: List<updateListEntity>) {
        val query =
            get().query().`in`(DidSpecGroup_.tgGroupId, updateList.map { it.tgGroupId }.toLongArray()).build()
        val preListCache = query.find().apply {
            query.close()
        }.associateBy { it.tgGroupId }

        val didSpecGroupList = arrayListOf<DidSpecGroup>()
        // Entries whose tgGroupId has no stored row are skipped, so this only edits inviteKey on
        // groups that already exist.
        updateList.forEach { entity ->
            val old = preListCache[entity.tgGroupId]
            if (old != null) {
                old.inviteKey = entity.inviteKey
                didSpecGroupList.add(old)
            }
        }
        get().put(didSpecGroupList)
    }
}
