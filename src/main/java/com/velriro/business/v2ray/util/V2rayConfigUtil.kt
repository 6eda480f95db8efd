package com.velriro.business.v2ray.util

import android.content.Context
import com.velriro.business.v2ray.dto.ServerConfig
import com.velriro.business.v2ray.dto.V2rayConfig
import com.velriro.business.v2ray.service.V2RayServiceManager
import com.h.android.http.conver.GsonFactory

/**
 * Builds the core's config for one line: a SOCKS inbound on the port the messenger's proxy setting
 * names, a second SOCKS inbound for the WebView on the next free port above it, and the line's
 * outbound (plus a direct one).
 */
object V2rayConfigUtil {

    @Volatile
    private var webViewPort = -1

    data class Result(val status: Boolean, val content: String)

    fun getV2rayConfig(context: Context, config: ServerConfig, port: Int): Result {
        return try {
            if (port <= 0 || config.v2rayPointDomainAndPort.isEmpty()) return Result(false, "")
            val webPort = V2RayServiceManager.getWebViewProxyPort(port)
            val v2rayConfig = V2rayConfig(
                inbounds = listOf(
                    V2rayConfig.InboundBean("socks", port, "socks"),
                    V2rayConfig.InboundBean("webview", webPort, "socks")
                ),
                outbounds = listOf(
                    config.outboundBean.copy(tag = "proxy"),
                    V2rayConfig.OutboundBean(tag = "direct", protocol = "freedom")
                )
            )
            webViewPort = webPort
            Result(true, GsonFactory.createGson().toJson(v2rayConfig))
        } catch (e: Exception) {
            e.printStackTrace()
            Result(false, "")
        }
    }

    /** The WebView inbound's port of the last config built; -1 before any. */
    fun getWebViewPort(): Int = webViewPort
}
