package com.h.android.http

/**
 * Supplies the base URL of an API service interface.
 */
interface UrlProvider {
    fun getBaseUrl(apiClazz: Class<*>): String
}
