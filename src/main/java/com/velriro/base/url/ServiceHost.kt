/*
 * Enumerates the server environments the app can target, each bundling an id, a weight and base
 * addresses for API, web, socket, live, CMS and related services. getServiceHostById maps a stored
 * id back to an entry. The address fields are var, so they can be reassigned at runtime. Because
 * each enum entry is a single instance, such a change is seen by every user of that entry.
 */
package com.velriro.base.url

enum class ServiceHost(
    val serviceId: Int,
    val weight: Int,
    val serviceName: String,
    var baseUrl: String,
    var activityBaseUrl: String,
    var cmsDetailUrl: String,
    var socket: String,
    var liveBaseUrl: String,
    var baseSocket: String,
    var cmsBaseUrl: String,
    var applyLive: String,
    var trendsUrl: String,
    var feiXHUrl: String,
    var feiXHUrlEn: String,
    var officialUrl: String) {
    /**
     * Official uses id 0 and is also the fallback for unknown ids; several of its addresses are
     * empty strings.
     */
    Official(0, HostWeight.Official.value, "official", "https://api1.service-a.example", "https://i.service-b.example", "https://www.service-c.example",
        "", "", "", "https://gd.service-a.example", "", "https://cms.service-c.example",
        "https://ss.service-d.example", "", "https://www.app-official.example"),

    PreRelease(21, HostWeight.PreRelease.value, "preRelease",
        "https://api.app-pre.example", "https://i.app-pre.example", "https://ssr.app-pre.example", "",
        "https://live.app-pre.example/#/roomChat/", "", "https://ban.app-pre.example",
        "https://cn.mikecrm.com/Id9yxj9",
        "https://cms.app-pre.example", "https://0.app-pre.example", "", "https://www.app-pre.example"),

    Dev(31, HostWeight.Dev.value, "dev", "https://api.app-dev.example", "https://i.app-dev.example",
        "https://ssr.app-dev.example", "",
        "https://live.app-dev.example/#/roomChat/", "", "https://ban.app-dev.example",
        "https://cn.mikecrm.com/Id9yxj9",
        "https://cms.app-dev.example", "https://0.app-dev.example", "", "https://www.app-dev.example"),

    Test(11, HostWeight.Test.value, "test", "https://test3.service-e.example", "https://i.service-b.example",
        "https://ssr.service-f.example", "", "", "", "https://icms.service-f.example",
        "", "https://cms.service-f.example",
        "https://0.service-f.example", "", "https://www.app-official.example");

    companion object {
        /**
         * Compares against each entry's serviceId in turn. For example, 21 returns PreRelease,
         * while an unmatched id such as 5 falls through to Official.
         */
        fun getServiceHostById(serviceId: Int): ServiceHost {
            return if (serviceId == Official.serviceId) {
                Official
            } else if (serviceId == Test.serviceId) {
                Test
            } else if (serviceId == Dev.serviceId) {
                Dev
            } else if (serviceId == PreRelease.serviceId) {
                PreRelease
            } else {
                Official
            }
        }
    }
}
