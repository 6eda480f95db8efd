/*
 * Builds service URLs from the host record returned by
 * BtokBusinessDbProvider.get().getCurrentHost(). Every getter reads that record again on each
 * access and caches nothing. When the record is null, most getters fall back to
 * ServiceSharedPreferenceUtil.getServiceHost(), while the "official" paths fall back to
 * ServiceHost.Official. Most results end with "/", so callers append relative paths without a
 * leading slash.
 */
package com.velriro.business.api

import btok.business.provider.model.ServiceHostDto

import com.velriro.base.enums.ApiLanguage
import com.velriro.base.url.ServiceHost
import com.velriro.base.util.ServerEnvUtils
import com.velriro.base.util.ServiceSharedPreferenceUtil
import btok.business.provider.BtokBusinessDbProvider
import com.telvetec.provider.TMessageResProvider

public object UrlConfig {


    /**
     * The same as getIpWhere(null): the IP endpoint built on the default host.
     */
    val ipWhere: String
        get() = getIpWhere(null)

    fun getIpWhere(host: String?): String {
        var url: String = host ?: ""
        if (url.isBlank()) {
            url = ServiceHost.Official.baseUrl
            if (ServerEnvUtils.isReleaseEnv()) {
                url = getMainHost(true)
            }
        }

        if (!url.endsWith("/")) {
            url += "/"
        }

        url += "www-io/ip"
        return url
    }

    /**
     * Returns the same as debugHostException: true only when the host record is null.
     */
    private fun releaseHostException(host: ServiceHostDto?): Boolean {
        return debugHostException(host)
    }

    val mainHost: String
        get() = getMainHost(false)

    fun getMainHost(onlyOfficial: Boolean): String {
        val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
        if (onlyOfficial) {
            return (if (releaseHostException(dto)) ServiceHost.Official.baseUrl else dto!!.baseUrl()) + "/"
        }
        return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost().baseUrl else dto!!.baseUrl()) + "/"
    }

    val mainHostWithPath: String
        get() = this.mainHost + "app/"


    /**
     * 获取CMS的域名（推荐话题相关页面）
     */
    val iCmsMainHost: String
        get() {
            // Uses the cmsBaseUrl field from either source. The fallback for a null record is the
            // shared-preference host.
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .cmsBaseUrl else dto!!.cmsBaseUrl()) +
                    "/"
        }

    /**
     * 获取CMS的域名（推荐话题相关页面）
     */
    val cmsMainHost: String
        get() {
            // Despite the name, this reads the trendsUrl field, not cmsBaseUrl.
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .trendsUrl else dto!!.trendsUrl()) +
                    "/"
        }

    /**
     * CmsDetail的域名（推荐话题详情、频道详情相关页面）
     */
    val cmsDetailHost: String
        get() {
            // Reads cmsDetailUrl, with the same null fallback and trailing "/" as the getters
            // above.
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .cmsDetailUrl else dto!!.cmsDetailUrl()) +
                    "/"
        }

    val feiXHUrl: String
        get() {
            // Reads feiXHUrl from the DB record or from the shared-preference host.
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .feiXHUrl else dto!!.feiXHUrl()) +
                    "/"
        }

    val feiXHUrlEn: String
        get() {
            // The same pattern as feiXHUrl, but it reads the feiXHUrlEn field.
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .feiXHUrlEn else dto!!.feiXHUrlEn()) +
                    "/"
        }


    /**
     * 主域名下的 /authorapp-info/#/ 地址
     */
    val authorizationHost: String
        get() {
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            // Unlike the getters above, a null record falls back to ServiceHost.Official, not to
            // the shared-preference host. The suffix "/authorapp-info/#/" is appended directly,
            // with no extra "/".
            return if (releaseHostException(dto)) ServiceHost.Official.baseUrl +
                    "/authorapp-info/#/" else dto!!.baseUrl() + "/authorapp-info/#/"
        }

    val officialHost: String
        get() {
            val dto: ServiceHostDto? = BtokBusinessDbProvider.get().getCurrentHost()
            // Reads officialUrl, falling back to the shared-preference host when the record is
            // null.
            return (if (debugHostException(dto)) ServiceSharedPreferenceUtil.getServiceHost()
                .officialUrl else dto!!.officialUrl()) +
                    "/"
        }

    fun serviceAgreement(): String {
        // Picks one document id when the language is ApiLanguage.ZH and another for every other
        // language. Both are appended to mainHost under "ssr-io/docDetail/".
        return if (TMessageResProvider.getInstance().languageEntity === ApiLanguage.ZH) this.mainHost + "ssr-io/docDetail/5b111be3467b6a1da50170ad" else this.mainHost + "ssr-io/docDetail/616f97ff09010000c1001dde"
    }

    private fun debugHostException(dto: ServiceHostDto?): Boolean {
        // The only condition checked is a null record. A record with empty fields still counts as
        // valid.
        return dto == null
    }

    /**
    长链接域名
     */
    fun get0plusHost(): String {
        // Returns a fixed string, whatever the environment or the current host record.
        return "http://zero-plus.example/"
    }

    val serverTime: String
        get() {
            // Follows the same steps as getIpWhere with a blank host, but appends "www-io/ts".
            // Outside release it always uses ServiceHost.Official.baseUrl.
            var url: String = ServiceHost.Official.baseUrl
            if (ServerEnvUtils.isReleaseEnv()) {
                url = getMainHost(true)
            }

            if (!url.endsWith("/")) {
                url += "/"
            }

            url += "www-io/ts"
            return url
        }
}
