package com.velriro.business.api.interceptor

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * Rewrites every outgoing request except GET and HEAD so its body is sent as JSON text.
 */
class HttpPostWithoutAesInterceptor : Interceptor {
    private val jsonType = "application/json; charset=utf-8".toMediaTypeOrNull()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val allRequestParams = getRequestInfo(request)
        // The new body is the original body's text as UTF-8 JSON; a request with no body gets an
        // empty JSON-typed body. GET and HEAD requests are sent without a body.
        val requestBody = RequestBody.create(jsonType, allRequestParams)
        val httpUrl = request.url
        val requestBuilder = request.newBuilder()
        // Built only to read the original HTTP method back for the replacement body.
        val requestTmp = requestBuilder.build()
        HeaderParam.setRequestHeaderParam(requestBuilder, httpUrl, null)
        requestBuilder.method(
            requestTmp.method,
            if (requestTmp.method == "GET" || requestTmp.method == "HEAD") null else requestBody
        )
        var newRequest = requestBuilder.url(httpUrl).build()
        return chain.proceed(newRequest)
    }

    private fun getRequestInfo(request: Request): String {
        return request.body?.getBodyValue() ?: ""
    }

    /**
     * A write failure yields an empty string instead of failing the call.
     */
    private fun RequestBody.getBodyValue(): String {
        return try {
            val buffer = Buffer()
            this.writeTo(buffer)
            buffer.readString(charset = Charset.forName("utf-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
}
