package com.velriro.business.notification.model

/** The list of NFTs the user holds was refreshed. */
class OwnNftListUpdate
