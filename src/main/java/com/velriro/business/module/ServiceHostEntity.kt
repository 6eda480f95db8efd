package com.velriro.business.module

import io.objectbox.BoxStore
import io.objectbox.relation.ToMany

/**
 * The whole host config: each kind of host is a list of ServiceString (one row).
 */
class ServiceHostEntity {
    var id: Long = 0
    var weight: Int = 0
    var baseUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.baseUrl)
    var activityBaseUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.activityBaseUrl)
    var cmsDetailUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.cmsDetailUrl)
    var socket: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.socket)
    var liveBaseUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.liveBaseUrl)
    var baseSocket: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.baseSocket)
    var cmsBaseUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.cmsBaseUrl)
    var applyLive: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.applyLive)
    var trendsUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.trendsUrl)
    var feiXHUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.feiXHUrl)
    var feiXHUrlEn: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.feiXHUrlEn)
    var officialUrl: ToMany<ServiceString>? = ToMany(this, ServiceHostEntity_.officialUrl)

    /** Set by ObjectBox so the relations can reach their boxes. */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
}
