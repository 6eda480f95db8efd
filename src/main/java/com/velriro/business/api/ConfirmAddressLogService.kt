/*
 * Declares the POST that marks one address verification result, picked by its log id, as seen.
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
import retrofit2.http.Query

/**
 * Marks the result of an address verification as seen, so it is not shown again.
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
 * Shares the base URL provider and interceptor chain of the other DID services.
 */
interface ConfirmAddressLogService {
    /**
     * logId goes in the query string on a POST with no body; the Boolean data is the server's
     * answer.
     */
    @POST("did/confirmAddressLog")
    fun confirmAddressService(@Query("logId") logId: Int): Observable<BtokBaseResponse<Boolean>>
}
