package com.velriro.business.module.api

/**
 * Answer of did/getDidInfoGroup for one DID: its groups' invite keys, each to its Telegram group.
 */
data class DidGroupOrders(var did: Long? = null, var orders: Map<String, Long> = emptyMap())
