/*
 * Runs the V2Ray proxy inside an Android VpnService and exposes it to bound clients through an
 * AIDL binder. A client binds, registers a callback, then calls startV2ray or setProxyBean with
 * JSON strings; these are parsed with Gson and handed to V2RayServiceManager or V2rayDispatch. In
 * the other direction, proxy changes and WebView port availability are forwarded to the registered
 * callback as strings and ints. While no callback is registered, those notifications are dropped.
 * The service also acts as ServiceControl, so the core can protect sockets and stop the point
 * through it.
 */
package com.velriro.business.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import android.os.Process
import android.util.Log
import com.velriro.base.module.Proxy
import com.velriro.base.module.ProxyEntity
import com.velriro.business.IRemoteCallBackService
import com.velriro.business.IRemoteService
import com.velriro.business.v2ray.V2rayDispatch
import com.velriro.business.v2ray.service.ServiceControl
import com.velriro.business.v2ray.service.V2RayServiceManager
import com.google.gson.Gson
import com.h.android.http.conver.GsonFactory
import com.h.android.utils.HLog
import com.h.android.utils.SharePrefrenceUtil
import java.lang.ref.SoftReference

/**
 * <AIDL接口>
 */
class DemonService : VpnService(), V2rayDispatch.ChangeProxyPortListener,
    V2RayServiceManager.IWebViewPortInterface, ServiceControl {
    private val logTag = "DemonService"
    /**
     * Holds the one client callback; register overwrites it. While it is null, onProxyChange and
     * onWebViewPortAvailable do nothing, and connectTelegramIfVpn treats the user as logged in.
     */
    private var callBackService: IRemoteCallBackService? = null
    /**
     * Built lazily on first JSON use, from GsonFactory rather than a plain Gson(), and shared by
     * every parse and serialise in this service.
     */
    private val mGson: Gson by lazy {
        GsonFactory.createGson()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(logTag, "onCreate processId is ${Process.myPid()}")
        // Hands the V2Ray core this service (context, socket protection) and runs initV2Env.
        V2RayServiceManager.setServiceControl(SoftReference(this))
    }

    override fun getService(): Service = this

    /**
     * Does nothing; within this class the core is started only through the binder's startV2ray.
     */
    override fun startService() {}

    override fun stopService() {
        V2RayServiceManager.stopV2rayPoint()
    }

    /**
     * Delegates to VpnService.protect, which sends that socket's traffic outside the VPN tunnel so
     * the proxy's own outbound connections do not loop back into it.
     */
    override fun vpnProtect(socket: Int): Boolean = protect(socket)

    override fun onBind(intent: Intent?): IBinder {
        Log.d(logTag, "onBind")
        // The listener is set on every bind, so onProxyChange only reaches this service once some
        // client has bound.
        V2rayDispatch.setProxyChangeListener(this)
        return stub
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
    }

    /**
     * The entity is turned into JSON because the callback takes a string. If Gson throws, the
     * error is logged and the callback is not called.
     */
    override fun onProxyChange(proxyEntity: ProxyEntity) {
        try {
            val entityStr = mGson.toJson(proxyEntity)
            Log.d(logTag, "onProxyChange entityStr is $entityStr")
            callBackService?.onV2rayStartSuccess(entityStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "onProxyChange but data convert failed")
        }
    }

    override fun onWebViewPortAvailable(port: Int) {
        Log.d(logTag, "onWebViewPortAvailable port is $port")
        callBackService?.onWebViewProxyPortAvailable(port)
    }

    /**
     * Binder returned from onBind; its methods run on binder threads of whichever client calls
     * them.
     */
    private val stub = object : IRemoteService.Stub() {
        override fun register(callback: IRemoteCallBackService?) {
            Log.d(logTag, "register new callBack")
            callBackService = callback
        }

        // The raw proxy string and port are saved before parsing, so they are stored even if the
        // JSON fails to convert. The WebView port callback is registered before startV2Ray is
        // called.
        override fun startV2ray(proxy: String, port: Int) {
            Log.d(logTag, "startV2ray proxy is $proxy and port is $port")
            SharePrefrenceUtil.setTextValue("proxy", proxy)
            V2rayDispatch.setRandomPort(port)
            V2RayServiceManager.registerWebViewPortCallBack(this@DemonService)
            try {
                val proxyBean = mGson.fromJson(proxy, Proxy::class.java)
                V2RayServiceManager.startV2Ray(proxyBean, port)
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.d(logTag, "startV2ray data convert failed")
            }
        }

        override fun setProxyBean(proxyEntityStr: String?) {
            Log.d(logTag, "setProxyBean and proxyEntityStr is $proxyEntityStr")
            try {
                val proxyEntity = mGson.fromJson(proxyEntityStr,ProxyEntity::class.java)
                V2rayDispatch.setProxyEntity(proxyEntity)
                // Only a non-empty first list updates proxyLocal, using its first element;
                // otherwise the previous proxyLocal is kept.
                if (proxyEntity.first.isNotEmpty()) {
                    V2rayDispatch.proxyLocal = proxyEntity.first.first()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.d(logTag, "setProxyBean convert failed")
            }
        }

        override fun cancelProxyDispatch() {
            Log.d(logTag, "cancelProxyDispatch")
            V2rayDispatch.cancelProxyDispatch()
            HLog.e("=proxy=取消切换节点===")
        }

        override fun restartDispatchRunnable(isCancel: Boolean) {
            Log.d(logTag, "restartDispatchRunnable isCancel $isCancel")
            // The runnable is always cancelled first. Unless isCancel is true, it is then reposted
            // to run after 3000 ms; with isCancel true it is only cancelled.
            V2rayDispatch.dispatchQueV2ray.cancelRunnable(V2rayDispatch.runable)
            if (!isCancel) {
                V2rayDispatch.dispatchQueV2ray
                    .postRunnable(V2rayDispatch.runable, 3000)
            }
        }

        override fun connectTelegramIfVpn(resetProxyLevel: Boolean) {
            // With no registered callback the login flag defaults to true. It is set before the
            // call so V2rayDispatch holds the fresh value when connectTelegramIfVpn runs.
            V2rayDispatch.isLoginTelegram = callBackService?.isTgHasLogin ?: true
            Log.d(logTag, "connectTelegramIfVpn resetProxyLevel $resetProxyLevel and isLoginTelegram is ${V2rayDispatch.isLoginTelegram}")
            V2rayDispatch.connectTelegramIfVpn(resetProxyLevel)
        }

        override fun stopV2rayPoint() {
            Log.d(logTag, "stopV2rayPoint")
            V2RayServiceManager.stopV2rayPoint()
        }
    }
}
