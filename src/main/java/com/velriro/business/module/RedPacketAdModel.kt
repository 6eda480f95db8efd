/*
 * Pairs a Long version with a non-null RedPacketAdListModel list.
 */
package com.velriro.business.module

data class RedPacketAdModel(
    var version: Long,
    var list: List<RedPacketAdListModel>,
)
