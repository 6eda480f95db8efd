/*
 * Logs each HTTP exchange, headers and bodies included, at debug level under the tag "HttpLog" by
 * passing the chain to OkHttp's logging interceptor.
 */
package com.h.android.http.interceptor

import com.h.android.utils.HLog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs requests and responses (bodies included) through HLog.
 */
class HttpLogInterceptor : Interceptor {

    private val delegate = HttpLoggingInterceptor { HLog.d("HttpLog", it) }
        .setLevel(HttpLoggingInterceptor.Level.BODY)

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
