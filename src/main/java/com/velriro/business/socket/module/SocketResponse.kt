package com.velriro.business.socket.module

/**
 * The envelope of a message the socket pushes: the command and its data.
 */
class SocketResponse<T> {
    var cmd: Int = 0
    var data: T? = null
}
