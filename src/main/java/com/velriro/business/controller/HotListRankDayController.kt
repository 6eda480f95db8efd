/*
 * Fetches the day ranking from a remote service at most once per minute, replaces the local
 * ranking table with the response, and reports the outcome by posting an EventB_DidHotListRankDay
 * event carrying a boolean. The request chain runs on an IO thread and first writes the integral
 * list. It then writes the weight entries whose didId is absent from the integral list, and posts
 * true once the item reaches the subscriber. Throttled calls and errors post false instead. A
 * second method reads a limited slice of the same table on an IO thread and hands it to a callback
 * on the main thread.
 */
package com.velriro.business.controller

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.DidRankService
import com.velriro.business.db.HotListRankDayDbManager
import com.velriro.business.module.HotListRankDayContainerEntity
import com.velriro.business.module.HotListRankDayEntity
import com.velriro.business.notification.model.EventB_DidHotListRankDay
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HotListRankDayController(var lifecycleOwner: LifecycleOwner) {
    /**
     * Time in milliseconds of the last request that passed the throttle; starting at 0 lets the
     * first call through.
     */
    private var lastNewReqTime = 0L

    //获取网络榜单信息
    fun getListRankDataFromInternetNew() {
        val nowTime = System.currentTimeMillis()
        // Example: last request at 10,000 ms and now at 50,000 ms gives 40,000 < 60,000, so no
        // request is made and false is posted.
        if (nowTime - lastNewReqTime < 60 * 1000) {
            EventBusBtok.get().post(EventB_DidHotListRankDay(false))
            return
        }
        // The timestamp is set before the request runs, so a failed request also blocks new
        // attempts for the rest of that minute.
        lastNewReqTime = nowTime
        HApiManager.get().getApiService(DidRankService::class.java).didRanking
            .map(BtokResponseFunction())
            .compose(HAndroid.bindError())
            .doOnError {
                EventBusBtok.get().post(EventB_DidHotListRankDay(false))
            }
            .doOnNext {
                val integralList = it.integralList
                val weightList = it.weightList
                // The table is cleared first so it afterwards holds only this response's data.
                HotListRankDayDbManager.get().removeAll()
                HotListRankDayDbManager.get().putAll(integralList)
                val outWeightList: MutableList<HotListRankDayEntity> = mutableListOf()
                // Weight entries sharing a didId with any integral entry are dropped; for example,
                // integral ids {1, 2} and weight ids {2, 3} store only weight entry 3.
                weightList.forEach { haveWeight ->
                    var shouldAdd = true
                    run breaking@{
                        integralList.forEach { haveInte ->
                            if (haveWeight.didId == haveInte.didId) {
                                shouldAdd = false
                                // Leaves the run block, ending the inner scan at the first match.
                                return@breaking
                            }
                        }
                    }
                    if (shouldAdd) {
                        outWeightList.add(haveWeight)
                    }
                }
                HotListRankDayDbManager.get().putAll(outWeightList)
            }
            .subscribeOn(Schedulers.io())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                listRankSubscriber(it)
            }
    }

    /**
     * Posts success after doOnNext has already written the database, so listeners can read the
     * table on receiving true.
     */
    private fun listRankSubscriber(entity: HotListRankDayContainerEntity) {
        EventBusBtok.get().post(EventB_DidHotListRankDay(true))
    }

    fun getDataFromDbFirst10ById(limit: Long, listener: GetDbDataCallBack) {
        // fromCallable defers the query until subscription, so it runs on the IO scheduler rather
        // than the caller's thread.
        Observable.fromCallable {
            HotListRankDayDbManager.get().getDataOrderId(limit)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                listener.getDbDataCallBack(it)
            }
    }

    interface GetDbDataCallBack {
        fun getDbDataCallBack(listData: List<HotListRankDayEntity>)
    }
}
