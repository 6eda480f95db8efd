/*
 * Keeps a local record of which chat groups are flagged as black groups, syncs it with a remote
 * service and answers lookups from it. getBlackGroup picks the sync path: if a stored version row
 * exists, it runs an incremental sync once the configured interval since the last sync has passed;
 * otherwise it fetches every chat id of the user, resets the local tables to unflagged rows and
 * asks the server to check them all. Server results flow into three stores: a single
 * version/timestamp row, the per-group flag table and a record of known group ids. Single-group
 * checks read the flag table first and fall back to the network, and a flagged group leads to a
 * quit event for the chat screen.
 */
package com.velriro.business.api.blackgroup

import btok.business.provider.model.BlackGroupFullUpdateParam
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.api.BlackGroupService
import com.velriro.business.db.blackgroup.BtokBlackGroupManager
import com.velriro.business.db.blackgroup.BtokBlackGroupUserMaxIdManager
import com.velriro.business.db.blackgroup.BtokRecordTgGroupManager
import com.velriro.business.module.FuBlackGroupModel
import com.velriro.business.module.InBlackGroupModel
import com.velriro.business.module.db.BtokRecordTgGroupEntity
import com.velriro.business.module.db.BtokUserBlackGroupEntity
import com.velriro.business.module.db.BtokUserBlackGroupMaxIdEntity
import com.velriro.business.notification.model.EventB_QuitChatActivity
import com.velriro.business.util.BtokSharePreferencesUtil
import com.h.android.http.HApiManager
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageApiProvider
import com.telvetec.provider.TMessageDbProvider
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

class BlackGroupDataManager {


    /**
     * The full sync runs only when there is no version row, or its first maxId is null or not
     * positive; a positive maxId means an earlier sync stored a server version.
     */
    fun getBlackGroup() {
        val userBlackGroupInfo = BtokBlackGroupUserMaxIdManager.queryAll()
        if (userBlackGroupInfo.isNotEmpty()) {
            if (null != userBlackGroupInfo.first().maxId && userBlackGroupInfo.first().maxId!! > 0) {
                //数据库有数据
                val tgId = TMessageProvider.getInstance().tgId //需要判断当前登陆的用户的账户与之前保存的用户和id是否一致
                val blackGroupConfig = BtokSharePreferencesUtil.getBlackGroupConfig()
                // Example: lastTime 1000, config 500, now 1600 gives 1500 < 1600, so the
                // incremental sync starts; with now 1400 nothing is requested.
                if (userBlackGroupInfo.first().lastTime + blackGroupConfig < System.currentTimeMillis()){
                    //增量, 超过有效期则更新
                    TMessageDbProvider.getInstance().getAllPubGroupFromDb(object : CallBackSingleListener<List<Long>>{
                        override fun onResult(dataGroupIdsFromDb: List<Long>) {
                            // With no groups in the local chat database nothing is requested, and
                            // the stored version and timestamp stay as they are.
                            if (dataGroupIdsFromDb.size > 0){
                                val incrementalUpdateBlackGroup =
                                    incrementalUpdateBlackGroup(dataGroupIdsFromDb.size, userBlackGroupInfo.first().maxId ?: 0)
                                incrementalUpdateBlackGroup.subscribe({ model-> onInBlackGroupResult(tgId, dataGroupIdsFromDb, model)}, { it.printStackTrace() })
                            }
                        }
                    })
                }
                // Returning here means that a stored version, even one still within its interval,
                // never falls through to the full sync below.
                return
            }
        }
        //全量
        TMessageApiProvider.getInstance().getUserAllDialogsAndChatsFromTgNet(object : CallBackSingleListener<Map<String,List<Long>>>{
            override fun onResult(t: Map<String, List<Long>>) {
                val allChatsId = t["allChatIds"] ?: mutableListOf()
                val tgIds = t["tgIds"] ?: mutableListOf()
                if (allChatsId.isNotEmpty()) {
                    //删除之前的数据,存放最新的
                    removeAllAndPutToRecordGroupDb(allChatsId.toMutableList())
                    // Each chat id is first stored as unflagged so later lookups find a row; the
                    // full-check response then marks the flagged ones.
                    BtokBlackGroupManager.get().also {
                        it.removeAll()
                        val list = mutableListOf<BtokUserBlackGroupEntity>()
                        for (groupId in allChatsId) {
                            val btokUserBlackGroupEntity = BtokUserBlackGroupEntity().also {
                                it.groupId = groupId
                                it.inBlackGroup = false
                            }
                            list.add(btokUserBlackGroupEntity)
                        }
                        it.put(list)
                    }

                    // allCheck true asks the server to check the whole list rather than only the
                    // given new groups.
                    val fullUpdateBlackGroup = fullUpdateBlackGroup(true, allChatsId.toMutableList())
                    fullUpdateBlackGroup.subscribe({ onFullUpdateForTgIds(tgIds, it)}, { it.printStackTrace() })
                }
            }
        })

    }

    /**
     * The result is dropped if the account id captured before the request no longer equals the
     * current account id.
     */
    private fun onInBlackGroupResult(
        tgId: String,
        dataGroupIdsFromDb: List<Long>,
        model: InBlackGroupModel
    ) {
        val localTgId = tgId.toLong()
        val currentTgId = TMessageProvider.getInstance().tgId.toLong()
        if (localTgId != currentTgId) {
            return
        }
        // When the server sets allCheck, local data is rebuilt from the database group ids just as
        // in the full path; otherwise the delta is stored and only groups missing from the record
        // table are checked.
        if (model.allCheck) {
            removeAllAndPutToRecordGroupDb(dataGroupIdsFromDb)
            BtokBlackGroupManager.get().also {
                it.removeAll()
                val list = mutableListOf<BtokUserBlackGroupEntity>()
                for (groupId in dataGroupIdsFromDb) {
                    val btokUserBlackGroupEntity = BtokUserBlackGroupEntity().also {
                        it.groupId = groupId
                        it.inBlackGroup = false
                    }
                    list.add(btokUserBlackGroupEntity)
                }
                it.put(list)
            }
            val fullUpdateBlackGroup = fullUpdateBlackGroup(true, dataGroupIdsFromDb)
            fullUpdateBlackGroup.subscribe({ fuBlackGroupDataStorage(it)}, { it.printStackTrace() })
        } else {
            //全量,或者增量,存放黑群数据
            inBlackGroupDataStorage(model)
            judgmentNewGroupBlackGroup(dataGroupIdsFromDb)
        }
    }

    private fun onFullUpdateForTgIds(
        tgIds: List<Long>,
        model: FuBlackGroupModel
    ) {
        fuBlackGroupDataStorage(model)
    }
    /**
     * The lookup key is the absolute value of the id as a string, so -100 and 100 hit the same
     * row; the result is true only when a row exists and is flagged, and a null id or a missing
     * row gives false without a toast.
     */
    fun isBlackGroupFromDb(groupId: Long?, needToast: Boolean): Boolean {
        if (null != groupId) {
            val querSearchUserList = BtokBlackGroupManager.queryByArray(abs(groupId).toString())
            if (querSearchUserList.isNotEmpty() && querSearchUserList.first().inBlackGroup) {
                if (needToast) {
                    ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.black_group_forbidden))
                }
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * The request uses allCheck false for the single id, and a non-empty groupIds list in the
     * response means the group is flagged. The local row is then inserted or updated as flagged,
     * or marked unflagged.
     */
    fun isBlackGroupFromNetwork(groupId: Long): Observable<Boolean> {
        return fullUpdateBlackGroup(false, arrayListOf(groupId)).map { it.groupIds.isNotEmpty() }
            .doOnNext { listener ->
                if (listener) {
                    addBlackGroupDbData(groupId)
                } else {
                    BtokBlackGroupManager.updateBlackGroupStauts(groupId, false)
                }
            }
    }

    /**
     * 全量更新黑群数据
     */
    fun fullUpdateBlackGroup(allCheck: Boolean, groupIds: List<Long>): Observable<FuBlackGroupModel> {
        val blackGroupFullUpdateParam = BlackGroupFullUpdateParam().also {
            it.allCheck = allCheck
            it.groupIds = groupIds
        }
        return HApiManager.get()
            .getApiService(BlackGroupService::class.java)
            .fullUpdateBlackGroup(ParamCover.objectToRequestBody(blackGroupFullUpdateParam))
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 增量更新黑群数据
     */
    private fun incrementalUpdateBlackGroup(selfGroupNumber: Int, version: Long): Observable<InBlackGroupModel> {
        return HApiManager.get()
            .getApiService(BlackGroupService::class.java)
            .incrementalUpdateBlackGroup(ParamPack.Builder().add("selfGroupNumber", selfGroupNumber).add("version", version).build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 更新黑群全量数据 数据库
     */
    internal fun fuBlackGroupDataStorage(it: FuBlackGroupModel) {
        //全量
        val userMaxId = BtokUserBlackGroupMaxIdEntity().also { maxIdEntity ->
            maxIdEntity.maxId = it.version
            maxIdEntity.lastTime = System.currentTimeMillis()
        }
        // Clearing before put keeps exactly one version row, which getBlackGroup reads through
        // first().
        BtokBlackGroupUserMaxIdManager.get().removeAll()
        BtokBlackGroupUserMaxIdManager.get().put(userMaxId)
        // Only the ids returned as flagged are written; rows of groups not in the response keep
        // their current flag.
        if (it.groupIds.isNotEmpty()){
            BtokBlackGroupManager.insertOrUpdateBlackGroup(it.groupIds.toMutableList())
        }
    }
    // 更新该用户在黑群中的信息
    internal fun inBlackGroupDataStorage(it: InBlackGroupModel){
        val userMaxId = BtokUserBlackGroupMaxIdEntity().also { maxIdEntity ->
            maxIdEntity.maxId = it.version
            maxIdEntity.lastTime = System.currentTimeMillis()
        }
        // Like the full store, this replaces the single version row, so the next interval is
        // counted from now.
        BtokBlackGroupUserMaxIdManager.get().removeAll()
        BtokBlackGroupUserMaxIdManager.get().put(userMaxId)
        // Each returned entry updates the existing row's flag or creates a new row, and all rows
        // are saved in one put; a null or empty list changes only the version row.
        if (it.list !=null && it.list!!.isNotEmpty()) {
            val saveUsers = mutableListOf<BtokUserBlackGroupEntity>()
            for (info in it.list!!) {
                val querySearchUserList =
                    BtokBlackGroupManager.queryByArray(info.groupId().toString())
                if (querySearchUserList.isNotEmpty()) {
                    //已存在则更新状态
                    querySearchUserList.first().inBlackGroup = info.isBlack()
                    saveUsers.add(querySearchUserList.first())
                }else{
                    val btokUserBlackGroupEntity = BtokUserBlackGroupEntity().also {
                        it.groupId = info.groupId()
                        it.inBlackGroup = info.isBlack()
                    }
                    saveUsers.add(btokUserBlackGroupEntity)
                }
            }
            BtokBlackGroupManager.get().put(saveUsers)
        }
    }


    /**
     * Wraps one id for the shared insert-or-update call used by the full-sync paths.
     */
    fun addBlackGroupDbData(groupId: Long) {
        BtokBlackGroupManager.insertOrUpdateBlackGroup(arrayListOf(groupId))
    }

    /**
     * Replaces the whole record of known group ids with the given list; an empty list leaves the
     * table empty.
     */
    fun removeAllAndPutToRecordGroupDb(groupIds: List<Long>) {
        BtokRecordTgGroupManager.get().removeAll()
        val list = mutableListOf<BtokRecordTgGroupEntity>()
        for (groupId in groupIds) {
            val btokRecordTgGroupEntity = BtokRecordTgGroupEntity().also {
                it.groupId = groupId
            }
            list.add(btokRecordTgGroupEntity)
        }
        BtokRecordTgGroupManager.get().put(list)
    }
    fun judgmentBlackGroupFromChatActivity(groupId: Long) {
        // The local query runs on the io scheduler. With no row the network decides, and with a
        // row only its flag decides, without any request.
        Observable.fromCallable{BtokBlackGroupManager.queryByArray(abs(groupId).toString())}.subscribeOn(Schedulers.io()).subscribe { list ->
            if (list.isEmpty()) {
                //判断网络
                isBlackGroupFromNetwork(groupId).subscribe({
                    if (it) {
                        // The event carries the group id as a string, unchanged in sign.
                        EventBusBtok.get().post(EventB_QuitChatActivity(groupId.toString()))
                    }
                }, { it.printStackTrace() })
            } else if (list.first().inBlackGroup) {
                EventBusBtok.get().post(EventB_QuitChatActivity(groupId.toString()))
            }
        }
    }


    /**
     * Only ids not yet in the record table are sent for checking, so groups already seen are not
     * checked again.
     */
    fun judgmentNewGroupBlackGroup(groupIds: List<Long>) {
        val noGroupIds = BtokRecordTgGroupManager.getGroupIdNoInDb(groupIds)
        // With no new groups the record table is not rewritten.
        if (noGroupIds.isEmpty()) return//没有新群
        // doFinally rewrites the record table on both success and error, so new ids count as known
        // afterwards even if their check failed.
        val fullUpdateBlackGroup = fullUpdateBlackGroup(false, noGroupIds).subscribeOn(Schedulers.io()).doFinally {
            // 根据新群/ 老群 完成之后放到group db

            removeAllAndPutToRecordGroupDb(groupIds)
        }
        fullUpdateBlackGroup.subscribe({
            // Only ids the server returns as flagged are inserted or updated; new groups that are
            // not flagged get no row here.
            if (it.groupIds.isNotEmpty()) {
                BtokBlackGroupManager.insertOrUpdateBlackGroup(it.groupIds.toMutableList())
            }
        }, { it.printStackTrace() })
    }

}
