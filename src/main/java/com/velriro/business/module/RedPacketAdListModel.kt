package com.velriro.business.module

import com.velriro.business.module.db.RedPacketBanner
import com.velriro.business.module.db.RedPacketCover

/**
 * One item of red/ad/queryRedPacketAdInfoValid: a cover, a banner, both or neither.
 */
data class RedPacketAdListModel(
    var coverData: RedPacketCover? = null,
    var bannerData: RedPacketBanner? = null,
)
