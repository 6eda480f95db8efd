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
import okhttp3.RequestBody
import retrofit2.http.Body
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

    /** Whether this user may still take the banner's task (false once it is done). */
    @POST(ApiPath.RedPacketAd.queryUserAdStatusById)
    fun queryUserAdStatusById(@Query("id") id: Int): Observable<BtokBaseResponse<Boolean>>

    /** Logs a banner operation {"id", "operation": CLICK_BANNER or CANCEL_RED}. */
    @POST(ApiPath.RedPacketAd.recordRedPacketAdLog)
    fun recordRedPacketAdLog(@Body body: RequestBody): Observable<BtokBaseResponse<Any>>
}
