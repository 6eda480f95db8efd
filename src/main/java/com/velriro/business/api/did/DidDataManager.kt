/*
 * Connects the app's DID-related network calls to local caches and event notifications. Most
 * methods build an RxJava chain on DidApiService or GroupApiService, unwrap the reply with
 * BtokResponseFunction, write results into managers such as MapGroupManager or
 * DidDetailInfoManager, and post EventBusBtok events. Methods that return an Observable are cold:
 * nothing is requested until the caller subscribes. The entry points mapDidGroupKeytoServer,
 * getAllPubGroupFromDb and updateAllUserDid instead read ids from TMessageDbProvider and subscribe
 * themselves. Two disposables keep only the latest detail and bind-status request alive, and
 * retryTimes is per-instance state used by the group-report retry.
 */
package com.velriro.business.api.did

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.exception.BtokException
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.DidApiService
import com.velriro.business.api.GroupApiService
import com.velriro.business.db.did.MapGroupManager
import com.velriro.business.db.did.SpecialDidGroupManager
import com.velriro.business.module.DidInfoGroupRequest
import com.velriro.business.module.DidInfoGroupResponse
import com.velriro.business.module.GroupIdsEntity
import com.velriro.business.module.UpdateDidSpecGroupRequest
import com.velriro.business.module.api.DidCheckParams
import com.velriro.business.module.api.DidCommonConfigResponse
import com.velriro.business.module.api.DidDetailParam
import com.velriro.business.module.api.DidGroupParam
import com.velriro.business.module.api.DidGroupOrders
import com.velriro.business.module.api.DidUserWalletParam
import com.velriro.business.module.db.DidSpecGroup
import com.velriro.business.module.db.DidUserWallet
import com.velriro.business.module.updateListEntity
import com.velriro.business.notification.model.EventB_NewDidGroupFail
import com.velriro.business.notification.model.EventB_NewDidGroupSuccess
import com.velriro.business.repo.PublicConfigRepo
import com.h.android.HAndroid
import com.h.android.utils.HLog
import com.h.android.http.HApiManager
import com.h.android.utils.SharedPreferencesManager
import com.telvetec.provider.TMessageDbProvider
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DidDataManager {
    /**
     * Holds the running detail request so a new call to requestDidDetailInfo can cancel it first;
     * only the newest request's results reach the cache.
     */
    private var didDetailDispose:Disposable?=null
    /**
     * Same role for checkDidBindStatus: a repeated check disposes the previous one before
     * starting.
     */
    private var checkDidStatusDispose:Disposable?=null
    /**
     * Attempt counter for reportNewDidGroupRetry; reset at the start of each call and shared by
     * every resubscription of that chain.
     */
    private var retryTimes =0
    fun mapDidGroupKeytoServer(){
        //获得所有自己是管理员的群并且上传关系到服务器
        TMessageDbProvider.getInstance().getAdminRightsGroup(object : CallBackSingleListener<List<Long>> {
            override fun onResult(t: List<Long>) {
                // Subscribed without an error consumer, so the server sync runs once per callback
                // and its result list is discarded here.
                filterAllDidSpecGroup(t).subscribe()
            }
        })
    }

    fun getAllPubGroupFromDb(){
        TMessageDbProvider.getInstance().getAllPubGroupFromDb(object :CallBackSingleListener<List<Long>>{
            override fun onResult(t: List<Long>) {
                // The emitted invite keys are not used here; subscribing only triggers the fetch
                // and the MapGroupManager write inside requestDidGroupInfo.
                requestDidGroupInfo(t).subscribe()
            }
        })
    }

    /**
     * Throttles a full refresh of every user's DID wallet to at most once per period minutes,
     * measured on the elapsed-since-boot clock.
     */
    fun updateAllUserDid(period: Long) {
        val tgId = TMessageProvider.getInstance().tgId
        val lastUpdateTime = SharedPreferencesManager.get(tgId)
            .getTextValueLong("last_update_did")
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime restarts at boot, so now < lastUpdateTime means a reboot happened and
        // the refresh runs anyway; otherwise, with period 30, it runs once 1,800,000 ms have
        // passed.
        if (now < lastUpdateTime || now - lastUpdateTime >= TimeUnit.MINUTES.toMillis(period)) {
            TMessageDbProvider.getInstance()
                .getAllUserIdFromDb(object : CallBackSingleListener<MutableList<Long>> {
                    override fun onResult(t: MutableList<Long>) {
                        // "COVER" is sent as the focus user type, and singleUpdate false
                        // suppresses the per-user refresh events that getUserDidInfo would
                        // otherwise post for every id.
                        getUserDidInfo(t, false, "COVER").subscribe()
                    }
                })
            // The timestamp is stored as soon as the database query is started, not when the
            // server request finishes, so a failed refresh still waits a full period.
            SharedPreferencesManager.get(TMessageProvider.getInstance().tgId)
                .setTextValue("last_update_did", now)
        }
    }
    /**
     * A null list is sent to the server as an empty list, and the forEach further down then does
     * nothing.
     */
    fun requestDidDetailInfo(dids: MutableList<String>?) {
        HAndroid.cancelDisposable(didDetailDispose)
        didDetailDispose = HApiManager.get().getApiService(DidApiService::class.java)
            .getDidDetail(ParamCover.objectToRequestBody(DidDetailParam(dids?: arrayListOf()))) // 网络请求1
            .map(BtokResponseFunction())
            .map{ it ->
                it.flatMap {
                    // Flattens the data of every response item into one list; toSet drops entries
                    // that compare equal before the lookup below.
                    it.data
                }.toSet().toList()
            } // 转换服务端返回的数据
            .doOnNext { it ->
                it.forEach {
                    HLog.d(DidInfoTag, "获得到了自己的didDetail  did：${it.did}  did的自己orders：${it.orders}")
                }
            } // 调试输出
            .subscribeOn(Schedulers.io()) // 运行在IO线程
            .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程
            .subscribe { cacheDatas ->
                dids?.forEach {int ->
                    val didCache = cacheDatas.find { cache ->
                        cache.did == int
                    }
                    // Only dids that appear in the reply are cached and announced; requested dids
                    // with no matching entry are skipped silently.
                    didCache?.let {
                        DidDetailInfoManager.updateEntity(it)
                        EventBusBtok.get().post(EBDidDetailInfoUpdate(int))
                    }
                }
            }
    }


    /**
     * Each DidGroupOrders carries a map of orders; every entry becomes its own DidInfoGroup, so
     * one did with two entries yields two rows.
     */
    fun requestDidGroupInfo(groupIds: List<Long>):Observable<List<String>>{
        val single1 = HApiManager.get().getApiService(DidApiService::class.java).getDidInfoGroup(
            ParamCover.objectToRequestBody(
                DidGroupParam(groupIds)
            )
        ).map(BtokResponseFunction())
            .map { originalList: List<DidGroupOrders> ->
                originalList.flatMap { response: DidGroupOrders ->
                    response.orders.map { (k, v): Map.Entry<String, Long> -> DidInfoGroup(k, v, response.did) }
                }
            }.map {
                // Only did, inviteKey and groupId are filled into each DidSpecGroup; the other
                // columns are passed as null.
                MapGroupManager.INSTANCE.updateEntity(*it.map { g -> DidSpecGroup(null, g.did, null, null, null, g.inviteKey, null, g.groupId) }.toTypedArray())
                return@map it.map {

                        t->
                    t.inviteKey
                }
            }
            .subscribeOn(Schedulers.io()) // 运行在IO线程
            .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程
            .doOnNext {
                it.forEach {
                    // Runs after observeOn, so this logging happens on the main thread.
                    HLog.d(DidInfoTag,"请求SERVER拿到的当前群的邀请码 $it")
                }
            }

        return single1
    }

    /**
     * Fetches the max log id for the request, then expands each response into wallet data through
     * getDidUserWallet; the log below prints the size of each emitted list.
     */
    fun requestDidGroupMaxLogId(entity: DidInfoGroupRequest):Observable<List<String>>{
        val single1 = HApiManager.get().getApiService(DidApiService::class.java).didGroupMaxLogId(
            ParamCover.objectToRequestBody(
                entity
            )
        ).map(BtokResponseFunction())
            .flatMap{
                //请求配置
               getDidUserWallet(it)
            }
            .subscribeOn(Schedulers.io()) // 运行在IO线程
            .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程
            .doOnNext {

                HLog.d(
                    DidInfoTag,
                    "请求SERVER拿到的当前群的最大发言位置 ${it.size}"
                )
            }
        return single1
    }
    /**
     * flatMap merges the per-response streams, so emissions from different responses can arrive in
     * any order.
     */
    fun getDidUserWallet(response: List<DidInfoGroupResponse>): Observable<List<String>> {
        // The "did_common_config" public config is fetched once per response item; on any error a
        // fixed default DidCommonConfigResponse is used so the mapping still runs.
        return Observable.fromIterable(response).flatMap { it1: DidInfoGroupResponse ->
            PublicConfigRepo.get()
                .getData("did_common_config")
                .map(
                    PublicConfigRepo.ResponseCoverFunction(
                        DidCommonConfigResponse::class.java
                    )
                ).onErrorReturnItem(DidCommonConfigResponse(500, 0, 0, 0))
                .flatMap { it2: DidCommonConfigResponse ->
                    didUserWalletMapper(it1, this, it2)
                }
        }
    }

    fun getUserDidInfo(tgs: MutableList<Long>, singleUpdate: Boolean = true, focusUserType: String? =  null): Observable<List<DidUserWallet>> {
        // An empty id list completes right away with no emission and no network call.
        return if (tgs.isEmpty()) {
            Observable.empty()
        } else {
            val single1 = HApiManager.get()
                .getApiService(
                    DidApiService::class.java
                )
                .getDidUserWallet(
                    ParamCover.objectToRequestBody(
                        DidUserWalletParam(tgs,focusUserType)
                    )
                )
                .map(BtokResponseFunction())
                .doOnNext { it -> cacheUserDids(tgs,it) }
                .doOnNext { didInfo ->
                    didInfo.forEach { it ->
                        HLog.d(
                            DidInfoTag,
                            "获得的user的身份信息，user是${it.userTgId}，didId是${it.didId}"
                        )
                    }
                }
                .subscribeOn(Schedulers.io()) // 运行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程
                .doOnNext { didInfo ->
                    if (singleUpdate) {
                        // A new DidDataManager instance is created for each id to refresh that
                        // user's info before the contact-refresh event is posted.
                        tgs.forEach {
                            DidDataManager().updateDidUserInfo(it)
                            //userdi更新了需要更新用户信息
                            EventBusBtok.get().post(EventB_Refresh_Relative_Contact(it))
                        }
                        // The identity layout refresh is posted only when the server returned
                        // exactly one wallet, using that wallet's didId.
                        if (didInfo.size == 1) {
                            EventBusBtok.get()
                                .post(EventB_Refresh_Identity_Layout(didInfo.first().didId))
                        }
                    }

                }
            single1
        }

    }

    /**
     * Same wallet request as getUserDidInfo without the focus type, the empty-list check or the
     * events; with no observeOn, subscribers get results on the IO thread.
     */
    fun getUserDidInfoWithOutNotice(
        tgs: MutableList<Long>
    ): Observable<List<DidUserWallet>> {
        val single1 = HApiManager.get()
            .getApiService(
                DidApiService::class.java
            )
            .getDidUserWallet(
                ParamCover.objectToRequestBody(
                    DidUserWalletParam(tgs)
                )
            )
            .map(BtokResponseFunction())
            .doOnNext { it -> cacheUserDidInfoWithoutNotice(tgs,it) }
            .doOnNext { didInfo ->

                didInfo.forEach { it ->
                    HLog.d(
                        DidInfoTag,
                        "获得的user的身份信息，user是${it.userTgId}，didId是${it.didId}"
                    )
                }
            }
            .subscribeOn(Schedulers.io()) // 运行在IO线程
        return single1
    }
    fun reportNewDidGroupRetry(
        didId: Long,
        limitBalance: String,
        groupName: String,
        limitType: String,
        inviteKey: String,tgGroupId:Long
    ): Observable<DidSpecGroup> {
        // Reset so the limit of three attempts applies to this call, not to earlier calls on the
        // same instance.
        retryTimes = 0
        val single1 = reportNewDidGroupOnce(didId,limitBalance,groupName,limitType,inviteKey,tgGroupId)
        val single = single1.doOnNext{
                it1->

            ++retryTimes
            //tgGroupId为0表示上报失败，抛出异常触发重试，最多3次
            if (it1.tgGroupId == 0L) {
                if (retryTimes < 3) {

                    // Trace: attempt 1 counts to 1 and throws, attempt 2 counts to 2 and throws,
                    // attempt 3 counts to 3, posts the failure event and emits the zero-id item.
                    throw BtokException("retry")
                }else{
                    EventBusBtok.get().post(EventB_NewDidGroupFail(tgGroupId.toString()))

                }
            }
        }.retry {
            // Only BtokException triggers a resubscribe; resubscribing repeats the whole request
            // from reportNewDidGroupOnce.
            it is BtokException
        }
            .subscribeOn(Schedulers.io())
        return single
    }

    fun reportNewDidGroupOnce(
        didId: Long,
        limitBalance: String,
        groupName: String,
        limitType: String,
        inviteKey: String, tgGroupId: Long
    ): Observable<DidSpecGroup> {
        // Network errors are logged and then turned into a DidSpecGroup whose tgGroupId is 0,
        // which is the signal the retry wrapper checks.
        val single = HApiManager.get().getApiService(GroupApiService::class.java).reportNewDidGroup(
            ParamPack.Builder().add("didId", didId).add("limitBalance", limitBalance).add("groupName", groupName)
                .add("limitType", limitType).add("inviteKey", inviteKey).add("tgGroupId", tgGroupId).build()
        )
            .map(BtokResponseFunction())
            .doOnError {
                HLog.d(LiveDataKeys.DIDGROUPTAG, "上报did特殊群失败，原因是：${it}")
            }.onErrorReturnItem(DidSpecGroup(null,0,"","","","","",0))
            .doOnNext {
                it1->
                    if(it1.tgGroupId != 0L) {
                        // Stores the values the caller sent together with the server's
                        // systemInviteKey, rather than the server's other fields.
                        val groupsEntit = DidSpecGroup(
                            null,
                            didId = didId,
                            limitBalance = limitBalance,
                            limitType = limitType,
                            systemInviteKey = it1.systemInviteKey,
                            inviteKey = inviteKey,
                            groupName = groupName,
                            tgGroupId = tgGroupId
                        )
                        MapGroupManager.INSTANCE.updateEntity(groupsEntit)
                        EventBusBtok.get().post(EventB_NewDidGroupSuccess(tgGroupId.toString()))
                    }
            }
        return single
    }

    /**
     * Asks the server which of the given groups are special DID groups, caches them, then reads
     * each group's invite key from the local database.
     */
    fun filterAllDidSpecGroup(gids:List<Long>):Observable<ArrayList<updateListEntity>> {
        return  HApiManager.get().getApiService(GroupApiService::class.java).filterAllDidSpecGroup(
            ParamCover.objectToRequestBody(
                GroupIdsEntity(gids)
            ))
            .map(BtokResponseFunction()).map { it.filterNotNull() }
            .map {
                // Nulls were removed just before, so every entry written here is non-null.
                MapGroupManager.INSTANCE.updateEntity(*it.toTypedArray())
                it.map {t->t.tgGroupId}
            }.map {  it: List<Long?> ->

                val gidsUpdate = ArrayList<updateListEntity>()

                it.forEach {
                    TMessageDbProvider.getInstance().getDidGroupInviteKey(it) { inviteKey ->
                        val updateGroupInviteKey = updateListEntity(inviteKey,"",it ?: 0L)
                        gidsUpdate.add(updateGroupInviteKey)
                        // Each invite key is pushed to the server as its own single-item batch,
                        // subscribed with no result handling.
                        HApiManager.get().getApiService(GroupApiService::class.java).updateTelegramDidGroupBatch(
                            ParamCover.objectToRequestBody(
                                UpdateDidSpecGroupRequest(arrayListOf(updateGroupInviteKey))
                            )
                        ).subscribe()
                    }
                    // Writes the entries gathered in gidsUpdate so far to MapGroupManager, once
                    // per group id.
                    MapGroupManager.INSTANCE.updateInviteKey(gidsUpdate)
                }
                gidsUpdate
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Syncs one group's special status with local storage: it is stored only when the server
     * returns a match and the group is private.
     */
    fun judgSpecialDidGroup(groupId:Long,isPrivate:Boolean,isAdmin:Boolean):Observable<List<DidSpecGroup>> {
        val single = HApiManager.get().getApiService(GroupApiService::class.java).filterAllDidSpecGroup(
            ParamCover.objectToRequestBody(
                GroupIdsEntity(mutableListOf(groupId))
            ))
            .map(BtokResponseFunction()).map { it.filterNotNull() }
            .doOnNext {
                // Only the first returned entry is kept, since the request contains a single group
                // id.
                if(it.isNotEmpty() && isPrivate){
                    SpecialDidGroupManager.INSTANCE.updateEntity(it.first())
                    if(isAdmin){
                        MapGroupManager.INSTANCE.updateEntity(it.first())
                    }
                }else{
                    // Runs for a public group too, even when the server reported a match, so
                    // public groups never stay in SpecialDidGroupManager.
                    SpecialDidGroupManager.INSTANCE.deleteEntityById(groupId.toString())
                }
            }
            .subscribeOn(Schedulers.io())
        return single
    }

    fun cancelFocusGroup(){
        // Fire-and-forget request; the reply and any error are not handled.
        HApiManager.get().getApiService(DidApiService::class.java).cancelFocusGroup().subscribe()
    }


    /**
     * Checks whether address is bound, showing a progress HUD while the request runs; the request
     * is disposed automatically with lifecycleOwner.
     */
    fun checkDidBindStatus(address: String,lifecycleOwner: LifecycleOwner,callBack:(String)->Unit){
        HAndroid.cancelDisposable(checkDidStatusDispose)
        checkDidStatusDispose = HApiManager.get().getApiService(DidApiService::class.java).queryAddressBindStatus(ParamCover.objectToRequestBody(
            DidCheckParams(address)
        )).map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe{

                // The unwrapped status is handed with callBack to onDidBindStatus on the main
                // thread.
                onDidBindStatus(callBack, it)
            }

    }
}
