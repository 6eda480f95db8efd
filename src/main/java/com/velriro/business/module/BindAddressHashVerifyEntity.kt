package com.velriro.business.module

/**
 * What to transfer to verify an address by hand: status, the coin and the exact amount.
 */
data class BindAddressHashVerifyEntity(
    var status: String? = null,
    var coinName: String? = null,
    var amount: String? = null,
)
