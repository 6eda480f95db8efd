package com.velriro.business.repo

import com.h.android.http.HApiManager
import com.h.android.utils.HLog
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.db.coin.CoinDetailManager
import com.velriro.business.module.coin.CoinDetail
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The coin details (name, chain, logo, decimals) from common/getCoinCommon, cached in CoinDetailManager.
 */
class CoinDetailConfigRepo {

    /** Fetches and stores the details; a failure keeps the cache and emits an empty list. */
    fun getData(): Observable<List<CoinDetail>> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getCoinDetailConfig(ParamPack.Builder().build())
            .map(BtokResponseFunction<List<CoinDetail>>())
            .doOnNext { if (it.isNotEmpty()) CoinDetailManager.get().updateEntity(*it.toTypedArray()) }
            .doOnError { HLog.e("CoinDetailConfigRepo", "getCoinCommon: $it") }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
    }

    companion object {
        private val INSTANCE by lazy { CoinDetailConfigRepo() }
        fun get(): CoinDetailConfigRepo = INSTANCE
    }
}
