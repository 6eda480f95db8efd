package com.velriro.business.module

/**
 * The user's DIDs (did/getById): the one worn, all of them, and the bound address shown.
 */
data class DidInfoModule(
    var wearDid: DidTagEntity? = null,
    var didList: MutableList<DidTagEntity>? = null,
    var address: String? = null,
)
