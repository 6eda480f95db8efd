/*
 * Keeps one V2Ray core instance for the whole process and runs its lifecycle. setServiceControl
 * stores the hosting service and sets up the native environment with an asset directory.
 * startV2Ray turns a Proxy into either a VMess or a Shadowsocks-shaped outbound and wraps it in a
 * ServerConfig. On an IO thread it renders the full config, runs the core and then reports the
 * WebView port to the registered listener. The inner callback sends the core's socket-protect and
 * shutdown requests back to whatever ServiceControl is registered at that moment.
 */
package com.velriro.business.v2ray.service

import android.content.Context
import android.os.Build
import android.os.RemoteException
import android.util.Log

import com.velriro.base.module.Proxy
import com.velriro.business.v2ray.dto.EConfigType
import com.velriro.business.v2ray.dto.ServerConfig
import com.velriro.business.v2ray.dto.V2rayConfig
import com.velriro.business.v2ray.util.V2rayConfigUtil
import com.h.android.HAndroid
import com.h.android.utils.NetUtils

import go.Seq

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.SoftReference
import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import libv2ray.V2RayVPNServiceSupportsSet

object V2RayServiceManager {

    /**
     * There is a single listener, so registering a new one replaces the old one.
     */
    private var iInterface: IWebViewPortInterface? = null

    /**
     * A soft reference can clear, and then get() returns null: protect falls back to true and
     * shutdown returns -1.
     */
    private var serviceControl: SoftReference<ServiceControl>? = null

    fun getServiceControl(): SoftReference<ServiceControl>? {
        return serviceControl
    }

    fun registerWebViewPortCallBack(iInterface: IWebViewPortInterface) {
        this.iInterface = iInterface
    }

    fun setServiceControl(it: SoftReference<ServiceControl>?) {
        serviceControl = it
        // If the reference, the control or its service is null, a null context is passed here.
        Seq.setContext(serviceControl?.get()?.getService()?.applicationContext)
        // With no service, userAssetPath gives an empty path for the environment.
        Libv2ray.initV2Env(userAssetPath(serviceControl?.get()?.getService()))
    }

    /**
     * Prefers the external "assets" files dir. When external storage is unavailable, it uses the
     * private internal directory that getDir creates.
     */
    private fun userAssetPath(context: Context?): String {
        if (context == null)
            return ""
        val extDir = context.getExternalFilesDir("assets")
        if (extDir == null)
            return context.getDir("assets", 0).absolutePath
        return extDir.absolutePath
    }

    /**
     * Created once, when the object is first used. The second argument is true only on API 25 and
     * above.
     */
    private val v2rayPoint: V2RayPoint = Libv2ray.newV2RayPoint(V2RayCallback(), (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1))

    fun startV2Ray(proxy: Proxy, serverPort: Int) {
        startV2rayPoint(HAndroid.getApplication(), proxy, serverPort)
    }

    private fun startV2rayPoint(context: Context, proxy: Proxy, serverPort: Int) {

        // Locale.ROOT makes "VMess" or "VMESS" match "vmess" on any device locale; a null
        // protocolType matches nothing.
        val protocolType = proxy.protocolType?.lowercase(Locale.ROOT)

        // For vmess, the proxy password becomes the user id. Any other protocol takes the servers
        // branch, where security is used as the cipher method.
        val outBoundSetting = if (protocolType == "vmess") {
            V2rayConfig.OutboundBean.OutSettingsBean(
                vnext = arrayListOf(
                    V2rayConfig.OutboundBean.OutSettingsBean.VnextBean(
                        address = proxy.address ?: "",
                        port = proxy.port,
                        users = arrayListOf(V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean(
                            id = proxy.password ?: "",
                            security = proxy.security ?: "",
                            encryption = "auto"
                        ))
                    )
                )
            )
        } else {
            V2rayConfig.OutboundBean.OutSettingsBean(
                servers = arrayListOf(V2rayConfig.OutboundBean.OutSettingsBean.ServersBean(
                    address = proxy.address ?: "",
                    method = proxy.security ?: "",
                    password = proxy.password ?: "",
                    port = proxy.port
                ))
            )
        }

        // The host value serves both as the WebSocket Host header and as the TLS serverName.
        // Multiplexing is turned off.
        val outboundBean = V2rayConfig.OutboundBean(
            protocol = proxy.protocolType?.lowercase(Locale.ROOT) ?: "",
            settings = outBoundSetting,
            streamSettings = V2rayConfig.OutboundBean.StreamSettingsBean(
                network = proxy.network ?: "",
                security = proxy.tls ?: "",
                wsSettings = V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean(
                    path = proxy.path ?: "",
                    headers = V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean.HeadersBean(
                        host = proxy.host ?: ""
                    )
                ),
                tlsSettings = V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean(
                    allowInsecure = proxy.allowInsecure,
                    serverName = proxy.host ?: ""
                )
            ),
            mux = V2rayConfig.OutboundBean.MuxBean(
                enabled = false
            )
        )

        // A null or non-vmess protocol is labelled SHADOWSOCKS, even though the protocol field
        // above may be "".
        val serverConfig = ServerConfig(
            configType = if (protocolType == "vmess") EConfigType.VMESS else EConfigType.SHADOWSOCKS,
            remarks = proxy.proxyName ?: "btok",
            outboundBean = outboundBean
        )

        // While a loop is running, a new proxy is dropped without notice, after its config has
        // already been built.
        if (v2rayPoint.isRunning) return
        // The work runs on an IO thread, so startV2Ray returns before the core starts.
        Observable.fromCallable {
            val result = V2rayConfigUtil.getV2rayConfig(context, config = serverConfig, port = serverPort)
            // If config generation fails, the core is not started and the listener is not called.
            if (result.status) {
                v2rayPoint.configureFileContent = result.content
                v2rayPoint.domainName = serverConfig.v2rayPointDomainAndPort
                Seq.setContext(context)
                try {
                    v2rayPoint.runLoop(false)
                    // The reported port comes from V2rayConfigUtil, not from serverPort. It is
                    // sent only if runLoop returns without throwing.
                    iInterface?.onWebViewPortAvailable(V2rayConfigUtil.getWebViewPort())
                } catch (e: Exception) {
                    Log.d("com.v2ray.ang", e.toString())
                }

            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Stopping runs on a Default-dispatcher coroutine, so this call returns before the loop has
     * stopped.
     */
    fun stopV2rayPoint() {
        if (v2rayPoint.isRunning) {

            GlobalScope.launch(Dispatchers.Default) {
                try {
                    v2rayPoint.stopLoop()
                } catch (e: Exception) {
                    Log.d("com.v2ray.ang", e.toString())
                }
            }
        }
    }

    /**
     * Only protect and shutdown do any work. The status, prepare and setup hooks just return 0.
     */
    private class V2RayCallback : V2RayVPNServiceSupportsSet {

        override fun onEmitStatus(code: Long, status: String?): Long {
            return 0
        }

        override fun protect(l: Long): Boolean {
            // The core passes the socket descriptor as a Long, and it is narrowed to Int for the
            // service.
            return serviceControl?.get()?.vpnProtect(l.toInt()) ?: true
        }

        override fun prepare(): Long {
            return 0
        }

        override fun setup(s: String): Long {
            return 0
        }

        override fun shutdown(): Long {
            // Returns -1 when no service is registered or stopService throws, and 0 otherwise.
            val control = serviceControl?.get() ?: return -1
            return try {
                control.stopService()
                0
            } catch (e: Exception) {
                -1
            }
        }
    }

    // Searches upward from startPort + 1 for a free port, checking fewer than 500 candidates.
    fun getWebViewProxyPort(startPort: Int): Int {
        // For example, with startPort 1080 the search tries 1081, 1082 and so on up to 1579.
        var proxyPort = startPort + 1
        var isPortUsing = true
        while (isPortUsing && proxyPort - startPort < 500) {
            try {
                isPortUsing = NetUtils.isPortUsing(proxyPort)
                if (isPortUsing) {
                    proxyPort += 1
                    continue
                }
            } catch (e: UnknownHostException) {
                // After this exception the loop breaks, and the current candidate is returned
                // without being confirmed free.
                e.printStackTrace()
            }
            break
        }
        // If every candidate is in use, the loop ends at startPort + 500, and that value is
        // returned.
        return proxyPort
    }

    interface IWebViewPortInterface {
        /**
         * Kotlin does not force callers to handle this declared exception. The call in
         * startV2rayPoint sits inside a catch of Exception, which logs it.
         */
        @Throws(RemoteException::class)
        fun onWebViewPortAvailable(port: Int)
    }
}
