package com.velriro.business.module.api

/** Request body of nft/queryNftImage: the image ids. */
data class NftImageParam(var ids: MutableList<Long>)
