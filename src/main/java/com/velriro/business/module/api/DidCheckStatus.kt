package com.velriro.business.module.api

/**
 * Who an address is bound to (did/checkAddress): NONE, MYSELF or OTHER (another user).
 */
data class DidCheckStatus(var status: String = "NONE", var address: String? = null)
