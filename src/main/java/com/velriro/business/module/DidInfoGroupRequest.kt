package com.velriro.business.module

/**
 * Body of did/getDidGroupMaxLogId.
 */
data class DidInfoGroupRequest(
    var list: List<DidRequestEntity>,
)
