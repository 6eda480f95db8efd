package com.velriro.business.module

/**
 * One entry of a discover grid: what it shows and the link a tap opens.
 */
interface FoundChildViewVo {
    val funLinkUrl: String
    val funLinkType: Int
    val funTitle: String
    val funIcon: String
}
