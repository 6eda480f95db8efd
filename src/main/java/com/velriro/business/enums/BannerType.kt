package com.velriro.business.enums

/**
 * The banner sets of api/discovery/getBannerList, by their "type" value.
 */
enum class BannerType(val value: String) {
    MypageBanner("1"),
    ChatBanner("2"),
}
