package com.velriro.business.module

/**
 * The wallet a DApp page sees (__getWalletInfo).
 */
data class DappWalletCurrentData(
    var address: String = "",
    var chainId: String = "",
    var isConnected: Boolean = false,
)
