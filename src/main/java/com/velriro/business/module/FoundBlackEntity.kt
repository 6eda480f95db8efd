package com.velriro.business.module

import java.io.Serializable

/**
 * One block of the discover page. type 101 is the banner, 9 several groups behind tabs (contentList
 * are the groups), 102 one group without title, any other one group with title (contentList are
 * its entries).
 */
class FoundBlackEntity : Serializable {
    var type: Int = 0
    var title: String? = null
    /** "More" link of a tabbed block. */
    var linkUrl: String? = null
    var contentList: List<FoundChildDataEntity>? = null
}
