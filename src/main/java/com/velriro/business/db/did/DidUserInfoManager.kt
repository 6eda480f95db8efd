/*
 * Stores DidUserWallet rows by user tgid in an ObjectBox box, with a memory cache in front of
 * single-user reads. querySingle fills the cache on a miss, and queryByArray sends one-key calls
 * through it while running multi-key calls on the store directly. updateEntity and removeUserDid
 * drop the cached entries of the tgids they write, so the next read reloads them from the store.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.DidUserWallet
import com.velriro.business.module.db.DidUserWallet_
import io.objectbox.Box
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DidUserInfoManager private constructor() : DbBaseManager<DidUserWallet>() {

    // 按tgid缓存查询结果，超出上限时按加入顺序淘汰
    private val userWallet = WeakReference(CopyOnWriteArrayList<String>())
    private val userWalletMap = WeakReference(ConcurrentHashMap<String, List<DidUserWallet>>())

    companion object {
        @Volatile
        private var instance: DidUserInfoManager? = null
        private const val LOCK = "lock"
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock keeps two threads from each creating one.
        fun getInstance() = instance ?: synchronized(LOCK) {
            instance ?: DidUserInfoManager().also { instance = it }
        }
    }

    override fun get(): Box<DidUserWallet> = getStore(DidUserWallet::class.java)

    /**
     * A hit returns a copy, so callers cannot change the cached list. A miss queries by userTgId
     * and caches the result. Any Throwable is printed and gives an empty list.
     */
    fun querySingle(tgid: String): MutableList<DidUserWallet> {
        try {
            val cacheList = userWalletMap.get()?.get(tgid)
            if (cacheList == null) {
                val query =
                    get().query().equal(DidUserWallet_.userTgId, tgid.toLongValue()).build()
                val preList = query.find().apply {
                    query.close()
                }
                // 缓存超过10000个tgid时，淘汰最早加入的2000个
                if ((userWallet.get()?.size ?: 0) > 10000) {
                    // toSet copies the ids first because subList is a view of the list being
                    // modified. At 10001 entries, 2000 are dropped, leaving 8001 before this tgid
                    // is added.
                    val searchHistoryItems = userWallet.get()?.subList(0, 2000)?.toSet()
                    userWallet.get()?.removeAll(searchHistoryItems!!)
                    searchHistoryItems?.forEach {
                        userWalletMap.get()?.remove(it)
                    }
                }
                userWallet.get()?.add(tgid)
                userWalletMap.get()?.put(tgid, preList)
                return preList
            } else {
                return cacheList.toMutableList()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return mutableListOf()
    }

    override fun queryByArray(vararg keys: String): MutableList<DidUserWallet> {
        val preList: MutableList<DidUserWallet> = mutableListOf()
        // Only the single-key path uses the cache. Several keys run one uncached in-query, and no
        // keys give an empty list.
        if (keys.size == 1) {
            preList.addAll(querySingle(keys.first()))
        } else if (keys.isNotEmpty()) {
            val query =
                get().query().`in`(DidUserWallet_.userTgId, keys.map { it.toLongValue() }.toLongArray()).build()
            preList.addAll(query.find().apply {
                query.close()
            })
        }
        return preList
    }

    /**
     * Makes each given user's stored wallets match the didIds in keys. For example, user 5 stored
     * with didIds 1, 2 and 3, and keys (5,1) and (5,4), ends with row 1 updated and row 4 added,
     * while rows 2 and 3 are removed. Users absent from keys are left alone, and the result is
     * always true.
     */
    override fun updateEntity(vararg keys: DidUserWallet): Boolean {
        val query =
            get().query().`in`(DidUserWallet_.userTgId, keys.map { it.userTgId?:0L }.toLongArray()).build()
        val preListCache = query.find().apply {
            query.close()
        }
        val didUserWalletList = arrayListOf<DidUserWallet>()
        val removedDidUserWallet = hashMapOf<Long, Set<Long> >()
        val didUserWalletListWithUserId = hashMapOf<Long, List<DidUserWallet>>()
        val tempWallet = hashMapOf<Long, Set<Long>?>()
        keys.forEach {
            it.userTgId?.also { userId ->
                userWalletMap.get()?.remove(userId.toString())
            }
            val temp = it.userTgId ?: 0
            // A user's stored rows are filtered once and memoized, and the same step records their
            // didIds, null as 0, as deletion candidates.
            val dbArray = didUserWalletListWithUserId[it.userTgId] ?: (preListCache.filter { field ->
                field.userTgId == it.userTgId
            }).apply {
                didUserWalletListWithUserId[temp] = this
                removedDidUserWallet[temp] = map {
                    it.didId ?: 0
                }.toSet()
            }

            // tempWallet gathers every incoming didId per user across all keys, so later keys for
            // the same user add to the set.
            tempWallet[it.userTgId].also { didIds ->
                if (didIds == null) {
                    tempWallet[temp] = hashSetOf(it.didId ?: 0)
                } else {
                    tempWallet[temp] = hashSetOf<Long>().apply {
                        addAll(didIds)
                        add(it.didId ?: 0)
                    }
                }
            }
            // 已存在的记录只更新余额和佩戴状态
            val oldList = dbArray.filter { field ->
                field.didId == it.didId
            }
            if (oldList.isNotEmpty()) {
                oldList.first().let { did ->
                    did.balance = it.balance?:""
                    did.enableWear = it.enableWear?:false
                    didUserWalletList.add(did)
                }
            } else {
                didUserWalletList.add(it)
            }
        }
        get().put(didUserWalletList)
        // 删除多余的
        val deleteIds = arrayListOf<Long>()
        removedDidUserWallet.forEach { (userId, didIds) ->
            val temp = tempWallet[userId] ?: return@forEach
            val dbArray = didUserWalletListWithUserId[userId]
            didIds.forEach inner@ { didId ->
                if (!temp.contains(didId)) {
                    // dbArray is present here because both maps are written under the same user
                    // key in one apply block.
                    val oldList = dbArray!!.filter { field ->
                        field.didId == didId
                    }
                    if (oldList.isNotEmpty()) {
                        deleteIds.add(oldList.first().id ?: 0)
                    }
                }
            }
        }
        get().remove(*deleteIds.toLongArray())
        return true
    }

    /** Removes the rows of these users, and their cache entries. */
    fun removeUserDid(tgIds: List<Long>) {
        if (tgIds.isEmpty()) return
        // Cached entries are removed by their string key, so the next querySingle for these users
        // reads the store again.
        tgIds.forEach { userWalletMap.get()?.remove(it.toString()) }
        val query = get().query().`in`(DidUserWallet_.userTgId, tgIds.toLongArray()).build()
        get().remove(query.find().apply { query.close() })
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return false
    }

    override fun getDbName(): String {
        return "did_user_info"
    }

}
