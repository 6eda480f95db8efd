package com.velriro.business.module

/**
 * Body of t-group/did/updateTelegramDidGroupBatch.
 */
data class UpdateDidSpecGroupRequest(
    var list: List<updateListEntity>,
)
