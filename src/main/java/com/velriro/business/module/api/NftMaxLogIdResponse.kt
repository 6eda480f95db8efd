package com.velriro.business.module.api

/**
 * Answer of nft/getNftMaxLogId: the newest NFT log id and the users whose NFT avatar changed since
 * the one sent.
 */
data class NftMaxLogIdResponse(var maxLogId: String = "0", var tgIds: List<Long> = emptyList())
