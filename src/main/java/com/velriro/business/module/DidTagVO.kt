package com.velriro.business.module

import com.velriro.business.enums.DidViewType

/**
 * What the DID tag list shows of one DID: its name and how it is drawn.
 */
interface DidTagVO {
    fun didName(): String?
    fun viewType(): DidViewType
}
