package com.velriro.business.module

/**
 * The server host config after RSA decryption: every kind of host as a list, best first.
 */
data class ServiceConfigModule(
    var baseUrl: List<String> = listOf(),
    var activityBaseUrl: List<String> = listOf(),
    var cmsDetailUrl: List<String> = listOf(),
    var socket: List<String> = listOf(),
    var liveBaseUrl: List<String> = listOf(),
    var baseSocket: List<String> = listOf(),
    var cmsBaseUrl: List<String> = listOf(),
    var applyLive: List<String> = listOf(),
    var trendsUrl: List<String> = listOf(),
    var feiXHUrl: List<String> = listOf(),
    var feiXHUrlEn: List<String> = listOf(),
    var officialUrl: List<String> = listOf(),
)
