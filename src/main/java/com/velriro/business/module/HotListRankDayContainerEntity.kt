/*
 * Holds today's two ranking lists, both starting as empty mutable lists.
 */
package com.velriro.business.module

data class HotListRankDayContainerEntity(
    // 今日积分榜
    var integralList: MutableList<HotListRankDayEntity> = mutableListOf(),
    // 今日生存榜
    var weightList: MutableList<HotListRankDayEntity> = mutableListOf()
)
