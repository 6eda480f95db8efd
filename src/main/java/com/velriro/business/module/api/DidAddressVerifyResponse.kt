package com.velriro.business.module.api

/**
 * An address submitted for verification by transfer (did/listVerifyAddresses). status: SUBMIT,
 * CONFIRM, SUCCESS, FAILED; logType tells why it failed; logId is confirmed once seen.
 */
data class DidAddressVerifyResponse(
    var status: String? = null,
    var coinName: String? = null,
    var amount: String? = null,
    var address: String? = null,
    var logId: Int? = null,
    var logType: String? = null,
)
