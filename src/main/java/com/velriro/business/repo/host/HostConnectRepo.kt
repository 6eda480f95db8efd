package com.velriro.business.repo.host

import android.content.Context
import com.velriro.base.url.HostWeight
import com.velriro.base.util.RSAUtil
import com.velriro.base.util.ServiceSharedPreferenceUtil
import com.velriro.business.db.common.CurServiceDbManager
import com.velriro.business.db.common.ServiceListDbManager
import com.velriro.business.module.CurrentServiceHost
import com.velriro.business.module.ServiceConfigModule
import com.velriro.business.module.ServiceHostEntity
import com.velriro.business.module.ServiceString
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h.android.http.HApiManager
import io.reactivex.Observable
import okhttp3.ResponseBody

object HostConnectRepo {

    /**
     *  三个从上到下依次访问的域名源
     */
    fun getServiceHostUrl(): Observable<ResponseBody> {
        // The weight is read when the stream is subscribed, not when this method is called, so
        // each new subscription sees the currently stored host.
        return Observable.fromCallable {
            return@fromCallable ServiceSharedPreferenceUtil.getServiceHost().weight
        }.flatMap {
            // Official, PreRelease and test configs are each fetched from three mirrors in a fixed
            // order. The first non-null response wins and later mirrors are not contacted.
            if (it == HostWeight.Official.value) {
                var responseBody: ResponseBody? = null
                // oss地址
                try {
                    // Failures are swallowed so the next mirror is tried. Each request blocks the
                    // thread the subscription runs on.
                    responseBody = HApiManager.get().getRequestSync("https://config-one.example/json/app.json")
                } catch (_: Exception) {
                }
                // Only the Official branch records which mirror served the config.
                if (responseBody != null) {
                    BuriedRepo.addBuried(EventId.HostSource, "source" to "aliyun")
                }
                // cos地址
                if (responseBody == null) {
                    try {
                        responseBody = HApiManager.get().getRequestSync("https://config-two.example/json/app.json")
                    } catch (_: Exception) {
                    }
                    if (responseBody != null) {
                        BuriedRepo.addBuried(EventId.HostSource, "source" to "tencentyun")
                    }
                }
                // huawei地址
                if (responseBody == null) {
                    try {
                        responseBody = HApiManager.get().getRequestSync("https://config-three.example/json/app.json")
                    } catch (_: Exception) {
                    }
                    if (responseBody != null) {
                        BuriedRepo.addBuried(EventId.HostSource, "source" to "huwwei")
                    }
                }
                // When all three mirrors fail, "local" is recorded and the stream ends with an
                // error instead of a body.
                if (responseBody == null) {
                    BuriedRepo.addBuried(EventId.HostSource, "source" to "local")
                    Observable.error(Throwable(""))
                } else {
                    Observable.just(responseBody)
                }
            } else if (it == HostWeight.PreRelease.value) {
                var responseBody: ResponseBody? = null
                // oss地址
                try {
                    responseBody = HApiManager.get().getRequestSync("https://config-one.example/json/app_pre.json")
                } catch (_: Exception) {
                }
                // cos地址
                if (responseBody == null) {
                    try {
                        responseBody = HApiManager.get().getRequestSync("https://config-two.example/json/app_pre.json")
                    } catch (_: Exception) {
                    }
                }
                // huawei地址
                if (responseBody == null) {
                    try {
                        responseBody = HApiManager.get().getRequestSync("https://config-three.example/json/app_pre.json")
                    } catch (_: Exception) {
                    }
                }
                if (responseBody == null) {
                    Observable.error(Throwable(""))
                } else {
                    Observable.just(responseBody)
                }
            } else if (it == HostWeight.Dev.value) {
                // Dev never makes a request, and subscribers always receive an error.
                Observable.error(Throwable(""))
            } else {
                // Any weight other than Official, PreRelease and Dev uses the test config files,
                // with no tracking event.
                var responseResult: ResponseBody? = null
                try {
                    responseResult = HApiManager.get().getRequestSync("https://config-one.example/json/app_test.json")
                } catch (_: Exception) {
                }
                if (responseResult == null) {
                    try {
                        responseResult =
                            HApiManager.get().getRequestSync("https://config-two.example/json/app_test.json")
                    } catch (_: Exception) {
                    }
                }

                if (responseResult == null) {
                    try {
                        responseResult =
                            HApiManager.get().getRequestSync("https://config-three.example/json/app_test.json")
                    } catch (_: Exception) {
                    }
                }
                if (responseResult == null) {
                    Observable.error(Throwable(""))
                } else {
                    Observable.just(responseResult)
                }
            }
        }
    }

    /**
     * The text the mirror served: the RSA-encrypted host config.
     */
    fun getServiceHostSource(responseBody: ResponseBody): Observable<String> {
        return Observable.fromCallable {
            responseBody.use { it.string().trim() }
        }
    }

    /**
     * The host config JSON, decrypted with the app's public key.
     */
    fun getServiceHostConfig(source: String): Observable<String> {
        return Observable.fromCallable {
            RSAUtil.decryptByPublicKey(source)
        }
    }

    fun convertToServerConfigModel(config: String): ServiceConfigModule {
        val type = object : TypeToken<ServiceConfigModule>() {}.type
        return Gson().fromJson(config, type)
    }

    /**
     * Stores the config as the host list and the current host, which UrlConfig reads from then on.
     */
    fun setServerHostConfig(context: Context, serviceHosModule: ServiceConfigModule) {
        saveHostToDb(serviceHosModule)
    }

    /**
     * The content is decrypted with the public key, then the resulting JSON is mapped onto
     * ServiceConfigModule.
     */
    fun decryptByRsa(content: String): ServiceConfigModule {
        val result = RSAUtil.decryptByPublicKey(content)
        val type = object : TypeToken<ServiceConfigModule>() {}.type
        return Gson().fromJson(result, type)
    }

    /**
     * Saves the full config to the host list table and the first entry of each list to the
     * current-host table.
     */
    fun saveHostToDb(serviceHosModule: ServiceConfigModule) {
        val dbModule = ServiceHostEntity()
        val curDbModule = CurrentServiceHost()

        // The list fields of ServiceHostEntity must already be non-null, or the !! throws.
        serviceHosModule.baseUrl.forEach {
            dbModule.baseUrl!!.add(ServiceString(it))
        }
        // An empty list leaves the matching current-host field at its default value.
        if (serviceHosModule.baseUrl.isNotEmpty()) {
            curDbModule.baseUrl = serviceHosModule.baseUrl.first()
        }
        serviceHosModule.activityBaseUrl.forEach {
            dbModule.activityBaseUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.activityBaseUrl.isNotEmpty()) {
            curDbModule.activityBaseUrl = serviceHosModule.activityBaseUrl.first()
        }
        serviceHosModule.cmsDetailUrl.forEach {
            dbModule.cmsDetailUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.cmsDetailUrl.isNotEmpty()) {
            curDbModule.cmsDetailUrl = serviceHosModule.cmsDetailUrl.first()
        }

        serviceHosModule.socket.forEach {
            dbModule.socket!!.add(ServiceString(it))
        }
        if (serviceHosModule.socket.isNotEmpty()) {
            curDbModule.socket = serviceHosModule.socket.first()
        }

        serviceHosModule.liveBaseUrl.forEach {
            dbModule.liveBaseUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.liveBaseUrl.isNotEmpty()) {
            curDbModule.liveBaseUrl = serviceHosModule.liveBaseUrl.first()
        }

        serviceHosModule.baseSocket.forEach {
            dbModule.baseSocket!!.add(ServiceString(it))
        }
        if (serviceHosModule.baseSocket.isNotEmpty()) {
            curDbModule.baseSocket = serviceHosModule.baseSocket.first()
        }

        serviceHosModule.cmsBaseUrl.forEach {
            dbModule.cmsBaseUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.cmsBaseUrl.isNotEmpty()) {
            curDbModule.cmsBaseUrl = serviceHosModule.cmsBaseUrl.first()
        }

        serviceHosModule.applyLive.forEach {
            dbModule.applyLive!!.add(ServiceString(it))
        }
        if (serviceHosModule.applyLive.isNotEmpty()) {
            curDbModule.applyLive = serviceHosModule.applyLive.first()
        }

        serviceHosModule.trendsUrl.forEach {
            dbModule.trendsUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.trendsUrl.isNotEmpty()) {
            curDbModule.trendsUrl = serviceHosModule.trendsUrl.first()
        }

        serviceHosModule.feiXHUrl.forEach {
            dbModule.feiXHUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.feiXHUrl.isNotEmpty()) {
            curDbModule.feiXHUrl = serviceHosModule.feiXHUrl.first()
        }

        serviceHosModule.feiXHUrlEn.forEach {
            dbModule.feiXHUrlEn!!.add(ServiceString(it))
        }
        if (serviceHosModule.feiXHUrlEn.isNotEmpty()) {
            curDbModule.feiXHUrlEn = serviceHosModule.feiXHUrlEn.first()
        }

        serviceHosModule.officialUrl.forEach {
            dbModule.officialUrl!!.add(ServiceString(it))
        }
        if (serviceHosModule.officialUrl.isNotEmpty()) {
            curDbModule.officialUrl = serviceHosModule.officialUrl.first()
        }

        // Both rows take the weight stored now, not a value from the config, so they are tagged
        // with the currently selected environment.
        val serviceHost = ServiceSharedPreferenceUtil.getServiceHost()

        dbModule.weight = serviceHost.weight
        curDbModule.weight = serviceHost.weight

        CurServiceDbManager.get().updateEntity(curDbModule)

        ServiceListDbManager.get().updateEntity(dbModule)
    }
}
