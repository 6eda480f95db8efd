/*
 * Declares the GET for one DID's like count for today, wrapped in BtokBaseResponse.
 */
package com.velriro.business.api

import btok.business.provider.model.DidLikeCountEntity
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The base URL comes from BtokUrlProvider, and calls pass through the log, response and AES header
 * interceptors listed here.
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
 * Today's like count of a DID.
 */
interface GetDidLikeCountService {

    /**
     * The DID is picked by the didId query parameter.
     */
    @GET("did/like/getLikeCount")
    fun getDidLikeCount(@Query("didId") didId: String): Observable<BtokBaseResponse<DidLikeCountEntity>>
}
