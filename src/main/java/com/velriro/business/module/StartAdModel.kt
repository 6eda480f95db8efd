package com.velriro.business.module

/**
 * A start-page ad as the server lists it (api/adv/list) and as it is cached, with the local path
 * of its downloaded image or video.
 */
data class StartAdModel(
    var dbId: Long = 0,
    var id: String? = null,
    var cover: String? = null,
    var linkType: Int? = null,
    var link: String? = null,
    var maxTimes: Int = 0,
    var status: String? = null,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var lastClickTime: Long = 0,
    var count: Int = 0,
    var imagePath: String? = null,
    var name: String? = null,
    var showTime: Int = 0,
    var isVideo: Boolean? = null,
    var objectId: String? = null,
    var mediaPath: String? = null,
    var topType: Int = 0,
)
