/*
 * Holds paged RedPacketHistory records plus total and page counts.
 */
package com.velriro.business.module

import btok.business.provider.model.RedPacketHistory

/**
 * History
 */
class RedPacketHistoryModel {
    /**
     * Null by default, not empty.
     */
    var records: ArrayList<RedPacketHistory>? = null
    var total: Int = 0
    var pages: Int = 0
}
