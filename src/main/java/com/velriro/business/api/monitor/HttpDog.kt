package com.velriro.business.api.monitor

import com.h.android.utils.HLog
import com.velriro.business.api.UrlConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Watches whether the current service host answers.
 */
object HttpDog {

    private val client by lazy { OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build() }

    /**
     * Probes only the current main host (its server-time path) on an io thread and logs whether it
     * answered; the other hosts are not tried.
     */
    fun onlyTestCurrentHost() {
        Observable.fromCallable {
            client.newCall(Request.Builder().url(UrlConfig.mainHost + "www-io/ts").build()).execute().use { it.isSuccessful }
        }.subscribeOn(Schedulers.io())
            .subscribe({ HLog.d("HttpDog", "current host ${UrlConfig.mainHost} answers: $it") },
                { HLog.e("HttpDog", "current host ${UrlConfig.mainHost} failed: $it") })
    }
}
