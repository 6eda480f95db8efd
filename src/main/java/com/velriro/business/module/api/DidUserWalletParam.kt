package com.velriro.business.module.api

/** Request body of the user DID/NFT calls: the Telegram ids, and which focus list they come from. */
data class DidUserWalletParam(var tgIds: List<Long>, var focusUserType: String? = null)
