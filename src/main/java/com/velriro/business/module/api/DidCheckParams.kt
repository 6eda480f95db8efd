package com.velriro.business.module.api

/** Request body of did/checkAddress. */
data class DidCheckParams(var address: String)
