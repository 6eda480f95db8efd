package com.h.android.http.annotation

import com.h.android.http.UrlProvider
import kotlin.reflect.KClass

/**
 * The UrlProvider (no-arg class) that gives the service interface its base URL.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrlProvider(val value: KClass<out UrlProvider>)
