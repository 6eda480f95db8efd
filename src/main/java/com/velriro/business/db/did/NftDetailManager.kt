/*
 * Stores NftDetail rows keyed by didId in an ObjectBox box. updateEntity upserts them, copying the
 * full name, name and info status onto a row already stored for that didId. queryByArray reads
 * rows by a set of didIds.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.NftDetail
import com.velriro.business.module.db.NftDetail_
import io.objectbox.Box

class NftDetailManager : DbBaseManager<NftDetail>() {

    companion object {
        val INSTANCE: NftDetailManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NftDetailManager()
        }
        @JvmName("instanceOf") fun getINSTANCE(): NftDetailManager = INSTANCE
    }

    override fun get(): Box<NftDetail> = getStore(NftDetail::class.java)

    override fun updateEntity(vararg keys: NftDetail): Boolean {
        val query =
            get().query().`in`(NftDetail_.didId, keys.map { it.didId ?: 0L }.toLongArray()).build()
        val preListCache = query.find().apply {
            query.close()
        }.associateBy { it.didId }

        val nftDetailsList = arrayListOf<NftDetail>()
        keys.forEach {
            val target = preListCache[it.didId]
            // A stored row keeps its id and other fields. Without one, the incoming entity is put
            // as is. The method always returns true.
            if (target != null) {
                target.didFullName = it.didFullName
                target.didInfoStatus = it.didInfoStatus
                target.didName = it.didName
                nftDetailsList.add(target)
            } else {
                nftDetailsList.add(it)
            }
        }
        get().put(nftDetailsList)
        return true
    }

    override fun queryByArray(vararg keys: String): MutableList<NftDetail> {
        val query =
            get().query().`in`(NftDetail_.didId, keys.map { it.toLongValue() }.toLongArray())
                .build()
        return query.find().apply {
            query.close()
        }
    }

    override fun getDbName(): String {
        return "ntf_detail"
    }

    override fun multipleAccounts(): Boolean {
        return false
    }
}
