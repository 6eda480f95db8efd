/*
 * Wraps three server config requests. Each one gets an API service from HApiManager, sends a
 * ParamPack, unwraps the reply with BtokResponseFunction and subscribes on the io scheduler.
 * getBotInfo logs an error and then passes it on to the caller. dataPointEnable reduces the reply
 * to its open flag. getIconOnline falls back to iconOnlineUrl, so its caller never receives an
 * error. The single shared instance comes from get().
 */
package com.velriro.business.repo

import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.api.WalletApiService
import com.velriro.business.module.BotLoginInfoModel
import com.velriro.business.module.IconOnline
import com.google.gson.Gson
import com.h.android.http.HApiManager
import com.h.android.utils.HLog

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * function：get the common config of btok, such as the login bot info, the data point switch
 * and the online app icon
 */
class CommonConfigRepo private constructor(){
    private val gson: Gson by lazy {
        Gson()
    }

    fun getBotInfo(): Observable<BotLoginInfoModel> {
        return HApiManager.get().getApiService(WalletApiService::class.java)
            .getLoginRobot(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .doOnError { HLog.d("") }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends the key "did_sitch" and emits only the reply's open field. Errors reach the subscriber
     * unchanged.
     */
    fun dataPointEnable(): Observable<Boolean>{
        return HApiManager.get().getApiService(ApiService::class.java)
            .getDataPointSwitch(ParamPack.Builder().add("key", "did_sitch").build())
            .map(BtokResponseFunction())
            .map {
                it.open
            }
            .subscribeOn(Schedulers.io())
    }


    /**
     * Default logo address, used when the server sends no logo or when the request fails.
     */
    val iconOnlineUrl = "https://logo-host.example/app_logo.jpg"

    fun getIconOnline(): Observable<String> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getAppIconOnline(ParamPack.Builder().add("key", "key_app_logo").build())
            .map(BtokResponseFunction<IconOnline>())
            .map {
                // A null logo is replaced by iconOnlineUrl. Together with onErrorReturnItem, this
                // means the stream emits exactly one address whether or not the request succeeds.
                it.logo ?: iconOnlineUrl
            }
            .doOnNext {
                HLog.d(it)
            }
            .onErrorReturnItem(iconOnlineUrl)
            .subscribeOn(Schedulers.io())
    }


    companion object{
        private var configRepo: CommonConfigRepo? = null
        /**
         * Returns the shared instance, creating it on the first call.
         */
        fun get(): CommonConfigRepo{
            if (configRepo == null){
                configRepo = CommonConfigRepo()
            }
            return configRepo!!
        }
    }
}
