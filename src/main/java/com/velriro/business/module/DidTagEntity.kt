package com.velriro.business.module

import com.velriro.business.enums.DidViewType

/**
 * One DID of the user (did/getById): id is the DID's id, name its display name, enableWear whether
 * an address the user holds still qualifies for it. type, orderId and select are view state.
 */
data class DidTagEntity(
    var id: String? = null,
    var name: String? = null,
    var enableWear: Boolean? = true,
    @Transient var type: DidViewType = DidViewType.Normal,
    @Transient var orderId: Int = 0,
    @Transient var select: Boolean = false,
) : DidTagVO {
    override fun didName(): String? = name
    override fun viewType(): DidViewType = if (enableWear == false && type != DidViewType.WearFromDefault) DidViewType.Enable else type
    fun didId(): String? = id
    fun enable(): Boolean = enableWear != false
}
