package com.velriro.business.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the business headers (HeaderParam) to every request. The body is sent as it is: its
 * encryption keys are not part of this code.
 */
class HttpHeaderAesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        HeaderParam.setRequestHeaderParam(builder, request.url, null)
        return chain.proceed(builder.build())
    }
}
