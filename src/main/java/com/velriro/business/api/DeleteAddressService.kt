/*
 * Declares the POST that unbinds an address from the user's DIDs; the caller builds the request
 * body.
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
 * Unbinds an address from the user's DIDs.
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
interface DeleteAddressService {
    /**
     * The body is sent as given, so its fields and encoding are set by the caller; the Boolean
     * data is the server's answer.
     */
    @POST("did/deleteAddress")
    fun deleteAddressService(@Body body: RequestBody): Observable<BtokBaseResponse<Boolean>>
}
