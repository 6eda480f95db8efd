package com.velriro.business.api

import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Cloud-phone login commands (SocketCmd.ServerCmd) posted for this user's socket; the server
 * answers the queue at once and pushes the later steps over the socket (SocketCmd.ClientCmd).
 * The answer has its own envelope (status 0 = accepted), so no ResponseInterceptor.
 */
@BaseUrlProvider(BtokUrlProvider::class)
@Interceptor(value = [HttpLogInterceptor::class, HttpHeaderAesInterceptor::class])
interface ApiWebSocket {

    @POST("api/websocket/cmd")
    fun sendWebSockCmdRequest(@Body body: RequestBody): Observable<WebSocketCmdResponse>

    class WebSocketCmdResponse(var status: Int = -1, var data: CloudPhoneEnqueueResult? = null, var msg: String? = null)

    /** estimatedTime: seconds left in the queue */
    class CloudPhoneEnqueueResult(
        var success: Boolean = false,
        var roundKey: String = "",
        var estimatedTime: Int = 0,
        var errorType: String = ""
    ) {
        override fun toString(): String =
            "CloudPhoneEnqueueResult(success=$success, roundKey=$roundKey, estimatedTime=$estimatedTime, errorType=$errorType)"
    }
}
