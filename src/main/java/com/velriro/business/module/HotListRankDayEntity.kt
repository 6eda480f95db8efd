package com.velriro.business.module

/**
 * 首页今日 积分榜&生存榜 Entity
 */
data class HotListRankDayEntity(
    var id: Long? = 0,
    var didId: Int = 0,
    var didShortName: String? = "",
    var lastPoint: Long? = 0,
    var logoUrl: String? = "",
    var nowPoint: Long? = 0,
)
