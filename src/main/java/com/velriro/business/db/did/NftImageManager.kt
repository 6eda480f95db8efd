/*
 * Stores NftImageObject records in an ObjectBox box keyed by id, with a lookup of one record and a
 * batch upsert. Both reach the box through get(), and the manager is shared as one lazily created
 * instance.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.NftImageObject
import com.velriro.business.module.db.NftImageObject_
import io.objectbox.Box
import io.objectbox.query.Query

class NftImageManager : DbBaseManager<NftImageObject>() {
    override fun multipleAccounts(): Boolean {
        return false
    }

    override fun get(): Box<NftImageObject> {
        return getStore(NftImageObject::class.java)
    }

    /**
     * Builds the query with a placeholder id, binds the real id through setParameter, and returns
     * the first match or null when none is stored.
     */
    fun querySingleImage(imageId: Long): NftImageObject? {
        val builder: Query<NftImageObject> =
            get().query().equal(NftImageObject_.id, 0L).build()
        val person = builder.setParameter(NftImageObject_.id, imageId).findFirst()
        builder.close()
        return person
    }

    override fun queryByArray(vararg keys: String): MutableList<NftImageObject> {
        return mutableListOf()
    }

    /**
     * Stored records whose id is among the arguments are reused and take only image from the
     * argument. Any other argument is put whole. A null id is looked up as 0.
     */
    override fun updateEntity(vararg keys: NftImageObject): Boolean {
        val ids = keys.map { it.id ?: 0L }

        val query = get().query().`in`(NftImageObject_.id, ids.toLongArray()).build()

        val users = query.find()
        query.close()

        val map = users.associateBy { it.id }

        val cur = keys.mapNotNull {
            if (map.containsKey(it.id)) {
                map[it.id]?.apply {
                    image = it.image
                }
            } else it
        }

        get().put(cur)

        return true
    }

    override fun getDbName(): String {
        return "nft_image"
    }

    companion object {
        val instance: NftImageManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NftImageManager() }
        /**
         * Its JVM name is instanceOf because the getter of the instance property already compiles
         * to getInstance.
         */
        @JvmName("instanceOf") fun getInstance(): NftImageManager = instance
    }
}
