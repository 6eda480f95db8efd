package com.velriro.business.socket.module

import com.velriro.base.api.ParamPack
import okhttp3.RequestBody

/**
 * Builds the body of a cloud-phone command (SocketCmd.ServerCmd) for ApiWebSocket.
 */
class SocketMessageSendCenter {

    fun getWebSocketApiRequestBody(cmd: Int, data: String): RequestBody {
        return ParamPack.Builder()
            .add("cmd", cmd)
            .add("data", data)
            .build()
    }
}
