package com.velriro.business.module

/**
 * One NFT the user holds, as the NFT grid shows it. select is view state.
 */
data class NftAdapterEntity(
    var select: Boolean = false,
    var didTokenId: String = "",
    var didId: Long? = null,
    var tokenId: String? = null,
    var tokenName: String = "",
    var imageId: String? = null,
    var enableWear: Boolean? = false,
)
