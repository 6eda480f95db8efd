/*
 * Returns one fixed translation-service base URL for every API class.
 */
package com.velriro.business.api.interceptor

import com.h.android.http.UrlProvider

/**
 * Http 域名提供类
 */
class TanslateUrlProvider : UrlProvider {
    override fun getBaseUrl(apiClazz: Class<*>): String {
        return "https://translate.service.example"
    }
}
