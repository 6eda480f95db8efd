/*
 * Loads a red packet history one page of 20 at a time, for the year and type the view reports. The
 * page counter is the only state. Each call moves it before the request, and a failed load-more
 * moves it back. Results reach the view on the main thread, and refreshFinish runs after either
 * outcome.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import btok.business.provider.model.RedPacketHistory
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.WalletApiService
import com.velriro.business.module.RedPacketHistoryModel
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RedPacketHistoryPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<RedPacketHistoryPresenter.ViewListener>(lifecycleOwner, view) {
    interface ViewListener {
        fun redPacketAccount(amount: Int)
        fun historyList(refresh: Boolean, list: List<RedPacketHistory>)
        fun refreshFinish()
        fun getCurrentYear(): String
        fun getHistoryType(): String
    }

    /**
     * Zero-based page index sent as pageNo. A refresh resets it to 0, and each load-more adds one
     * (0, 1, 2, ...).
     */
    private var currentPage = 0
    private val pageSize = 20

    fun getRedpacketHistoryList(refresh: Boolean) {
        currentPage = if (refresh) {
            0
        } else {
            currentPage + 1
        }
        HApiManager.get().getApiService(WalletApiService::class.java)
            .redPacketHistoryList(
                ParamPack.Builder()
                    .add("year", getView()?.getCurrentYear() ?: "")
                    .add("type", getView()?.getHistoryType() ?: "")
                    .add("pageNo", currentPage.toString())
                    .add("pageSize", pageSize.toString())
                    .build()
            )
            .map(BtokResponseFunction<RedPacketHistoryModel>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .doFinally { getView()?.refreshFinish() }
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({
                // The total is reported before the list. A null records field becomes an empty
                // list, so historyList never receives null.
                getView()?.redPacketAccount(it.total)
                getView()?.historyList(refresh, it.records ?: arrayListOf())
            }, {
                // A failed load-more undoes its increment so the next call asks for the same page
                // again. For example, page 3 failing sets the counter back to 2. A failed refresh
                // stays at 0.
                if (!refresh) currentPage -= 1
            })
    }
}
