package com.velriro.business.module.api

/** Request body of did/like/get_did_detail: the DID ids asked for. */
data class DidDetailParam(var dids: List<String>)
