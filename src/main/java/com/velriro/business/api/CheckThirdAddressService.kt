/*
 * Declares the Retrofit GET that reports whether the user's third-party wallet addresses are
 * verified, wrapped in BtokBaseResponse.
 */
package com.velriro.business.api

import btok.business.provider.model.CheckThirdAddressStatus
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import io.reactivex.Observable
import retrofit2.http.GET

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
 * Whether the user's third-party wallet addresses are verified.
 */
interface CheckThirdAddressService {

    /**
     * Takes no parameters; the relative path is resolved against the provided base URL.
     */
    @GET("did/checkThirdAddress")
    fun checkThirdAddress(): Observable<BtokBaseResponse<CheckThirdAddressStatus>>
}
