package com.velriro.base.notification.did

/**
 * The user's NFTs changed.
 */
class UserNftUpdate
