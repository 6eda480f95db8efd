package com.velriro.base.exception

/**
 * An API answer that is not a success (message from the server).
 */
class BtokException(message: String) : RuntimeException(message)
