package com.velriro.business.module

/**
 * A wallet connection in progress (did/connectingList). status: CONNECTING, CONNECTED, SUCCESS,
 * VERIFY_FAILED, DUPLICATE_FAILED, CONNECT_REJECTED.
 */
data class WalletConnectStatusModel(
    var id: Int = 0,
    var status: String = "",
    var peerMeta: String = "",
    var address: String? = null,
)
