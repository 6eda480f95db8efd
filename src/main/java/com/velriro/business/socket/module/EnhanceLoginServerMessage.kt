package com.velriro.business.socket.module

/**
 * A cloud-phone (special line) login message pushed by the socket, commands 1005 to 1013: the
 * step reached, or the error that stopped it.
 */
class EnhanceLoginServerMessage {
    var cmd: Int = 0
    var success: Boolean = false
    var errorType: String = ""
    var data: Data = Data()

    class Data {
        var success: Boolean = false
        var step: String = ""
        var email: String = ""
        var errorType: String = ""
    }

    override fun toString(): String = "EnhanceLoginServerMessage(cmd=$cmd, success=$success, errorType=$errorType)"
}
