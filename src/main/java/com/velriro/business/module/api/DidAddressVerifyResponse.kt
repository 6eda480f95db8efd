package com.velriro.business.module.api

/**
 * An address submitted for verification by transfer (did/listVerifyAddresses). status: SUBMIT,
 * CONFIRM, SUCCESS, FAILED; logType tells why it failed; logId is confirmed once seen;
 * token is the access token that goes with the address.
 */
data class DidAddressVerifyResponse(
    var status: String? = null,
    var coinName: String? = null,
    var amount: String? = null,
    var address: String? = null,
    var logId: Int? = null,
    var logType: String? = null,
    var token: String? = null,
)
