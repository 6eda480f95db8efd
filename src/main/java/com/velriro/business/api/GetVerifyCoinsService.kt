/*
 * Declares the POST listing the chains on which an address can be verified by transfer.
 */
package com.velriro.business.api

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The chains an address can be verified on by transfer.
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
 * Uses the same base URL provider and interceptor chain as the other DID services.
 */
interface GetVerifyCoinsService {
    /**
     * Sends no body or parameters; the data is a plain list of chain strings.
     */
    @POST("did/getVerifyCoins")
    fun getVerifyCoinsService(): Observable<BtokBaseResponse<List<String>>>
}
