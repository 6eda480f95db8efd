package com.velriro.business.module.api

/**
 * Public config "did_common_config": refresh periods in seconds (nftRefreshDelay throttles the NFT
 * refresh).
 */
data class DidCommonConfigResponse(
    var period: Int = 500,
    var nftRefreshDelay: Int = 0,
    var groupRefreshDelay: Int = 0,
    var userRefreshDelay: Int = 0,
)
