package com.velriro.business.module

import btok.business.provider.model.ServiceHostDto

/**
 * The host in use: the first entry of each list of the host config (one row).
 */
data class CurrentServiceHost(
    var id: Long = 0,
    var weight: Int = 0,
    var baseUrl: String? = null,
    var activityBaseUrl: String? = null,
    var cmsDetailUrl: String? = null,
    var socket: String? = null,
    var liveBaseUrl: String? = null,
    var baseSocket: String? = null,
    var cmsBaseUrl: String? = null,
    var applyLive: String? = null,
    var trendsUrl: String? = null,
    var feiXHUrl: String? = null,
    var feiXHUrlEn: String? = null,
    var officialUrl: String? = null,
) : ServiceHostDto {
    override fun baseUrl(): String? = baseUrl
    override fun cmsBaseUrl(): String? = cmsBaseUrl
    override fun trendsUrl(): String? = trendsUrl
    override fun cmsDetailUrl(): String? = cmsDetailUrl
    override fun feiXHUrl(): String? = feiXHUrl
    override fun feiXHUrlEn(): String? = feiXHUrlEn
    override fun officialUrl(): String? = officialUrl
}
