package com.velriro.business.module

import com.stx.xhb.xbanner.entity.BaseBannerInfo
import java.io.Serializable

/**
 * A banner image, a grid entry or (in a tabbed block) a group whose entries are [contentList].
 */
class FoundChildDataEntity : FoundChildViewVo, BaseBannerInfo, Serializable {
    var cover: String? = null
    var linkUrl: String? = null
    var linkType: Int? = null
    var title: String? = null
    var contentList: List<FoundChildDataEntity>? = null

    override val funLinkUrl: String get() = linkUrl ?: ""
    override val funLinkType: Int get() = linkType ?: 0
    override val funTitle: String get() = title ?: ""
    override val funIcon: String get() = cover ?: ""

    override fun getXBannerUrl(): Any? = cover
    override fun getXBannerTitle(): String? = title
}
