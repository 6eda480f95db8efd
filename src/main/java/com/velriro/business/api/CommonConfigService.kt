package com.velriro.business.api

import com.google.gson.JsonObject
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * The common config log: the latest log id of a business key, and the configs changed since an id.
 */
interface CommonConfigService {

    /** Body: businessKey, maxLogId. Data: the server's latest log id. */
    @POST(ApiPath.COMMON_CONFIG_MAXID)
    fun getCommonConfigMaxId(@Body body: RequestBody): Observable<BtokBaseResponse<Long>>

    /** Body: businessKey, maxLogId. Data: config key to config value, changed since maxLogId. */
    @POST(ApiPath.COMMON_CONFIG)
    fun getCommonConfig(@Body body: RequestBody): Observable<BtokBaseResponse<JsonObject>>
}
