package com.velriro.business.socket

import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonParser
import com.velriro.business.db.common.CurServiceDbManager
import com.velriro.business.socket.module.SocketCmd
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * The one long connection to the server (OkHttp WebSocket at the current host's socket address,
 * else `<main host>/websocket`). Messages
 * both ways are JSON envelopes {"cmd": Int, "data": ...}; the server's commands are handed to
 * SocketNotificationCenter, the client's are SocketCmd.ServerCmd codes. A dropped connection is
 * opened again after a pause while the app wants it.
 */
enum class WebSocketManager {
    INSTANCE;

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build()
    }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val reconnect = Runnable { connect() }

    private var host: String = ""
    private var tgId: Long = 0
    private var token: String = ""
    private var webSocket: WebSocket? = null
    private var connected = false

    /** Set by sendMessage(cmd_log_out_tg_success): the socket stays closed until opened again. */
    private var stopped = false

    /**
     * Opens the connection to the host (its http(s) scheme becomes ws(s)), for the user tgId (0
     * before log-in) with the user's token.
     */
    @Synchronized
    fun initSingleWebSocket(host: String, tgId: Long, token: String?) {
        this.host = host
        this.tgId = tgId
        this.token = token ?: ""
        stopped = false
        close()
        connect()
    }

    /** A log-in or an account switch: the server learns the new user on the open connection. */
    @Synchronized
    fun updateTgInfoWhenLoginOrSwitchTgAccount(tgId: Long, token: String?) {
        this.tgId = tgId
        this.token = token ?: ""
        stopped = false
        if (connected) {
            sendLogin()
        } else if (webSocket == null && host.isNotEmpty()) {
            connect()
        }
    }

    /** The network came back: a closed connection opens again at once. */
    @Synchronized
    fun onNetWorkConnectStatusChanged(networkInfo: NetworkInfo?) {
        if (networkInfo?.isConnected == true && webSocket == null && !stopped && host.isNotEmpty()) {
            handler.removeCallbacks(reconnect)
            connect()
        }
    }

    /**
     * Sends one command with its content. cmd_log_out_tg_success (-1) is the last message: the
     * connection is closed after it.
     */
    @Synchronized
    fun sendMessage(cmd: Int, content: String?) {
        send(cmd, JsonPrimitive(content ?: ""))
    }

    @Synchronized
    private fun send(cmd: Int, data: JsonElement) {
        val socket = webSocket ?: return
        val message = JsonObject()
        message.addProperty("cmd", cmd)
        message.add("data", data)
        socket.send(message.toString())
        if (cmd == SocketCmd.ServerCmd.cmd_log_out_tg_success) {
            stopped = true
            handler.removeCallbacks(reconnect)
            close()
        }
    }

    @Synchronized
    private fun connect() {
        if (host.isEmpty() || webSocket != null) return
        // The host config names the socket address of the current host; without one the host's
        // own address is used.
        val url = CurServiceDbManager.get().getCurrentHost()?.socket?.takeIf { it.isNotBlank() }
            ?: (host.trimEnd('/').replaceFirst("http", "ws") + "/websocket")
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "bad socket url $url")
            return
        }
        webSocket = client.newWebSocket(request, Listener())
    }

    @Synchronized
    private fun close() {
        webSocket?.close(1000, null)
        webSocket = null
        connected = false
    }

    private fun sendLogin() {
        val data = JsonObject()
        data.addProperty("tgId", tgId)
        data.addProperty("token", token)
        send(SocketCmd.ServerCmd.cmd_login_tg_success, data)
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@WebSocketManager) {
                if (webSocket != this@WebSocketManager.webSocket) return
                connected = true
            }
            sendMessage(SocketCmd.ServerCmd.cmd_websocket_connect_success, tgId.toString())
            if (tgId != 0L) sendLogin()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val cmd = try {
                JsonParser.parseString(text).asJsonObject.get("cmd").asInt
            } catch (e: Exception) {
                Log.e(TAG, "not a command: $text")
                return
            }
            if (cmd == SocketCmd.ClientCmd.pongDelayCmd) return
            SocketNotificationCenter.handleSocketCmd(cmd, text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            dropped(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.i(TAG, "socket failure ${t.message}")
            dropped(webSocket)
        }
    }

    private fun dropped(socket: WebSocket) {
        synchronized(this) {
            if (socket != webSocket) return
            webSocket = null
            connected = false
            if (stopped) return
        }
        handler.removeCallbacks(reconnect)
        handler.postDelayed(reconnect, RECONNECT_DELAY)
    }

    companion object {
        private const val TAG = "MyWebSocketManager"
        private const val RECONNECT_DELAY = 5000L
    }
}
