package com.velriro.business.module.api

/**
 * Answer of did/like/get_did_detail: the DIDs asked for, each with its order.
 */
data class DidDetailModel(var data: List<DidOrder> = emptyList()) {
    data class DidOrder(var did: String? = null, var orders: Int? = null)
}
