/*
 * Keeps NftUserImage records in an ObjectBox box keyed by tgId. It supports lookup of one or many
 * tgIds, a batch upsert that changes only imageId on stored rows, and removal by a list of tgIds.
 * Each method builds a query, reads the results, closes the query and then works through get().
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.NftUserImage
import com.velriro.business.module.db.NftUserImage_
import io.objectbox.Box
import io.objectbox.query.Query

class NftUserImageManager : DbBaseManager<NftUserImage>() {
    override fun get(): Box<NftUserImage> {
        return getStore(NftUserImage::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<NftUserImage> {
        // Each string key is turned into a long by toLongValue before it is matched against tgId.
        val query = get().query().`in`(NftUserImage_.tgId, keys.map { it.toLongValue() }.toLongArray()).build()
        val persons = query.find()
        query.close()
        return persons
    }

    fun querySingle(tgId: Long): NftUserImage? {
        val builder: Query<NftUserImage> = get().query().equal(NftUserImage_.tgId, 0L).build()
        val person = builder.setParameter(NftUserImage_.tgId, tgId).findFirst()
        builder.close()
        return person
    }

    override fun updateEntity(vararg keys: NftUserImage): Boolean {
        val ids = keys.map { it.tgId ?: 0L }

        val query = get().query().`in`(NftUserImage_.tgId, ids.toLongArray()).build()

        val users = query.find()
        query.close()

        val map = users.associateBy { it.tgId }

        // When a tgId is already stored, the stored record is reused and only its imageId is
        // replaced, so its other fields stay. For example, stored tgId 5 with imageId 1 plus
        // argument tgId 5 with imageId 2 gives one record with imageId 2. Other arguments are
        // inserted as given.
        val cur = keys.mapNotNull {
            if (map.containsKey(it.tgId)) {
                map[it.tgId]?.apply {
                    imageId = it.imageId
                }
            } else it
        }

        get().put(cur)

        return true
    }

    /**
     * Every record whose tgId is in the list is fetched first, then all of them are removed in one
     * call.
     */
    fun removeUserNftImage(tgIds: List<Long>) {
        val query = get().query().`in`(NftUserImage_.tgId, tgIds.toLongArray()).build()
        val persons = query.find()
        query.close()
        get().remove(persons)
    }

    override fun getDbName(): String {
        return "nft_user_imageManager"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }

    companion object {
        val instance: NftUserImageManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NftUserImageManager() }
        /**
         * Its JVM name is instanceOf because the getter of the instance property already compiles
         * to getInstance.
         */
        @JvmName("instanceOf") fun getInstance(): NftUserImageManager = instance
    }
}
