package com.velriro.business.module

/**
 * Answer of binding an address (did/userBindAddress, did/drataRoVerify): the DID number made.
 */
data class BindDidAddressModel(var number: String = "")
