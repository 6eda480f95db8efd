/*
 * Declares one POST call that fetches details for a batch of hot-list DIDs. The caller builds the
 * JSON body itself, and the answer is a wrapped list of DidDetailEntity that still has to be
 * unwrapped.
 */
package com.velriro.business.api

import btok.business.provider.model.DidDetailEntity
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

/**
 * Requests go to BtokUrlProvider's base URL, which is the current main host plus its path.
 * HttpHeaderAesInterceptor adds the token, account, language and time-zone headers to each
 * request.
 */
@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * Details of the DIDs on the hot list.
 */
interface HotListDidDetailService {

    /** Body: didIds (array). */
    @POST("did/hotList/getDidDetail")
    fun hotListDidDetail(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidDetailEntity>>>
}
