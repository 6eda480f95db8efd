package com.velriro.business.module.api

/**
 * Answer of did/like/get_did_detail: a DID and its order.
 */
data class DidDetailModel(var did: String? = null, var orders: Int? = null)
