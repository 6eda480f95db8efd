package com.velriro.business.api.interceptor

import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageResProvider
import com.velriro.base.util.TimezoneUtil
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * The headers every business request carries: the session token ("b-token", which
 * ResponseInterceptor compares with the current one), the account, language and time zone.
 */
object HeaderParam {
    fun setRequestHeaderParam(builder: Request.Builder, httpUrl: HttpUrl, extra: Map<String, String>?) {
        runCatching { TMessageProvider.getInstance() }.getOrNull()?.let { provider ->
            builder.header("b-token", runCatching { provider.token() }.getOrNull() ?: "")
            builder.header("telegramId", runCatching { provider.tgId }.getOrNull() ?: "")
        }
        runCatching { TMessageResProvider.getInstance().languageApiValue }.getOrNull()?.let {
            builder.header("language", it)
        }
        builder.header("timeZone", runCatching { TimezoneUtil.getCurrentTimeZone() }.getOrDefault(""))
        builder.header("platform", "ANDROID")
        extra?.forEach { (k, v) -> builder.header(k, v) }
    }
}
