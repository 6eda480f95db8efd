package com.velriro.business.module

/**
 * A wallet app that can connect for a quick DID (did/getWalletList). peerMeta is its package name.
 */
data class WalletItemInfoModel(
    var id: Int = 0,
    var peerMeta: String = "",
    var walletName: String = "",
    var logoUrl: String = "",
    var isRecommend: Boolean = false,
)
