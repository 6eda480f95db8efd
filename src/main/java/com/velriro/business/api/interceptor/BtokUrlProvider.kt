package com.velriro.business.api.interceptor

import com.h.android.http.UrlProvider
import com.velriro.business.api.UrlConfig

/**
 * The base URL of the business services: the current main host with its "app/" path.
 */
class BtokUrlProvider : UrlProvider {
    override fun getBaseUrl(apiClazz: Class<*>): String = UrlConfig.mainHostWithPath
}
