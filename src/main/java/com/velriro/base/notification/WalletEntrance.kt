package com.velriro.base.notification

/**
 * The wallet was entered; from says where from.
 */
class WalletEntrance(val from: Int)
