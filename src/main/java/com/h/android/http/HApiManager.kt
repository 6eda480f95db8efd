/*
 * Creates and caches Retrofit service implementations built on one shared OkHttp client.
 * getApiService first returns any implementation the app registered in Hhttp.apiMap, else it calls
 * createService. createService gets the base URL from the interface's @BaseUrlProvider, builds a
 * client with that interface's @Interceptor classes, and caches the service under the class name
 * plus the URL. Every request from these clients, and from getRequestSync, passes the base
 * interceptor, which adds the access token once setAccessToken has stored a non-empty one.
 */
package com.h.android.http

import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.conver.GsonFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services. A service interface names its base URL with @BaseUrlProvider and
 * its OkHttp interceptors with @Interceptor; bodies go through Gson, calls return RxJava 2 types.
 */
class HApiManager private constructor() {

    @Volatile
    private var accessToken: String? = null

    private val baseClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .dns(OkhttpDns.INSTANCE)
        .addInterceptor { chain ->
            val token = accessToken
            if (token.isNullOrEmpty()) {
                chain.proceed(chain.request())
            } else {
                chain.proceed(chain.request().newBuilder().header(ACCESS_TOKEN_HEADER, token).build())
            }
        }
        .build()

    /** services by class and base URL (the URL can change after the host config is loaded) */
    private val services = HashMap<String, Any>()

    fun <T> getApiService(clazz: Class<T>): T {
        synchronized(Hhttp.apiMap) {
            @Suppress("UNCHECKED_CAST")
            (Hhttp.apiMap[clazz] as T?)?.let { return it }
        }
        return createService(clazz)
    }

    internal fun <T> createService(clazz: Class<T>): T {
        val baseUrl = baseUrlOf(clazz)
        val key = clazz.name + "@" + baseUrl
        synchronized(services) {
            @Suppress("UNCHECKED_CAST")
            services[key]?.let { return it as T }
            // newBuilder starts from the base client's settings and interceptors, so the ones
            // added here apply only to this service and run after the token interceptor.
            val builder = baseClient.newBuilder()
            clazz.getAnnotation(Interceptor::class.java)?.value?.forEach {
                builder.addInterceptor(it.java.getDeclaredConstructor().newInstance())
            }
            val service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz)
            services[key] = service as Any
            return service
        }
    }

    private fun baseUrlOf(clazz: Class<*>): String {
        val provider = clazz.getAnnotation(BaseUrlProvider::class.java)?.value?.java
            ?: throw IllegalArgumentException("${clazz.name} has no @BaseUrlProvider")
        val url = provider.getDeclaredConstructor().newInstance().getBaseUrl(clazz)
        return if (url.endsWith("/")) url else "$url/"
    }

    /**
     * Blocking GET; the body when the answer is 2xx, else null. Throws on network failure.
     */
    fun getRequestSync(url: String): ResponseBody? {
        val response = baseClient.newCall(Request.Builder().url(url).get().build()).execute()
        // On a non-2xx answer the response is closed here. On success the caller owns the returned
        // body and must close it.
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        return response.body
    }

    /**
     * Sent as the [ACCESS_TOKEN_HEADER] header on every later request.
     */
    fun setAccessToken(token: String?) {
        accessToken = token
    }

    companion object {
        const val ACCESS_TOKEN_HEADER = "access-token"

        private val instance by lazy { HApiManager() }

        @JvmStatic
        fun get(): HApiManager = instance
    }
}
