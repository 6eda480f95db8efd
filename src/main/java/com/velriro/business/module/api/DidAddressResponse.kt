package com.velriro.business.module.api

/**
 * A bound address (did/listBindAddresses).
 */
data class DidAddressResponse(
    var address: String? = null,
    var status: Int = 2,
    var id: Long = 0,
)
