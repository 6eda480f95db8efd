/*
 * Declares one translation call. It takes its base URL from TanslateUrlProvider rather than
 * BtokUrlProvider. Only HttpLogInterceptor and HttpPostWithoutAesInterceptor are attached, so
 * ResponseInterceptor and HttpHeaderAesInterceptor do not run for it.
 */
package com.velriro.business.api

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.HttpPostWithoutAesInterceptor
import com.velriro.business.api.interceptor.TanslateUrlProvider
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

@BaseUrlProvider(TanslateUrlProvider ::class)
@Interceptor(value = [HttpLogInterceptor::class, HttpPostWithoutAesInterceptor::class])
public interface TranslateService {

    /**
     * The caller builds the body. The data is a non-nullable list of strings.
     */
    @POST("language/translate")
    fun getTranslate(@Body body: RequestBody): Observable<BtokBaseResponse<List<String>>>


}
