package com.velriro.business.module

/**
 * A started wallet connection (did/connect): appUrl + wcUri opens the wallet app on the request.
 */
data class WalletConnectModel(
    var connectId: Int = 0,
    var appUrl: String = "",
    var wcUri: String = "",
    var isNew: Boolean = true,
)
