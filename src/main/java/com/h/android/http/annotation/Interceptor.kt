package com.h.android.http.annotation

import kotlin.reflect.KClass

/**
 * OkHttp interceptors (no-arg classes) added, in this order, to the service interface's client.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Interceptor(vararg val value: KClass<out okhttp3.Interceptor>)
