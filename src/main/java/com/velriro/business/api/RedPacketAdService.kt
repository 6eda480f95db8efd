package com.velriro.business.api

import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.RedPacketAdModel
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * Red-packet ads (covers and banners).
 */
interface RedPacketAdService {

    /**
     * The ads changed since maxId, with the version they bring.
     */
    @POST(ApiPath.RedPacketAd.queryRedPacketAdInfoValid)
    fun queryRedPacketAdInfoValid(@Query("maxId") maxId: Long): Observable<BtokBaseResponse<RedPacketAdModel>>
}
