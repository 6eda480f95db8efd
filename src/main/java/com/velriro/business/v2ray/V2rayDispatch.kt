package com.velriro.business.v2ray

import com.google.gson.Gson
import com.h.android.HAndroid
import com.h.android.HFileService
import com.h.android.http.conver.GsonFactory
import com.h.android.utils.HLog
import com.velriro.base.module.Proxy
import com.velriro.base.module.ProxyEntity
import com.velriro.base.util.DispatchQueue
import com.velriro.business.v2ray.service.V2RayServiceManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Proxy lines on the service side (DemonService's process): keeps the server's line lists, picks the
 * line in use and, while the messenger does not connect through it, turns to the next line every
 * few seconds. A chosen line goes to the main process through the listener, which points the
 * messenger at it and starts the core.
 */
object V2rayDispatch {

    /** Seconds a line gets before the next one is tried. */
    private const val LINE_INTERVAL_SECONDS = 10L

    val mGson: Gson by lazy { GsonFactory.createGson() }
    val dispatchQueV2ray = DispatchQueue("v2rayDispatch")

    @Volatile
    var isLoginTelegram = true

    /** The line in use. */
    @Volatile
    var proxyLocal: Proxy? = null

    @Volatile
    private var proxyEntity: ProxyEntity? = null
    @Volatile
    private var randomPort = -1
    private var listener: ChangeProxyPortListener? = null
    private var tickerDispose: Disposable? = null
    private var configDispose: Disposable? = null

    /** Starts turning through the lines (again) from the saved one. */
    val runable = Runnable {
        cancelProxyDispatch()
        tickerDispose = Observable.interval(LINE_INTERVAL_SECONDS, LINE_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .subscribe(ProxyLineTicker(Ref.IntRef()))
    }

    interface ChangeProxyPortListener {
        fun onProxyChange(proxyEntity: ProxyEntity)
    }

    fun setProxyChangeListener(listener: ChangeProxyPortListener?) {
        this.listener = listener
    }

    fun setProxyEntity(proxyEntity: ProxyEntity?) {
        this.proxyEntity = proxyEntity
    }

    /** The local port the messenger's traffic enters the core by. */
    fun setRandomPort(port: Int) {
        randomPort = port
    }

    /** Stops turning through the lines (the messenger has connected). */
    fun cancelProxyDispatch() {
        HAndroid.cancelDisposable(tickerDispose)
        tickerDispose = null
    }

    /**
     * Reads the cached config (own file when logged out or asked to leave out the user), applies it
     * when usable, fetches the server's config, applies it if the cache gave nothing, and caches it.
     */
    fun connectTelegramIfVpn(resetProxyLevel: Boolean) {
        val name = if (resetProxyLevel || !isLoginTelegram) "cache_no_login_v2_net_config.json" else "cache_v2_net_config.json"
        HAndroid.cancelDisposable(configDispose)
        configDispose = HFileService.get().getPrivateFileContent(arrayOf("api"), name)
            .map(VpnConfigCacheParser)
            .flatMap(VpnConfigFetcher(resetProxyLevel))
            .flatMap(VpnConfigSaver(resetProxyLevel))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /** Takes a config: its first line is used now, and the lines are turned through until one connects. */
    fun setVpnConfig(entity: ProxyEntity) {
        setProxyEntity(entity)
        if (entity.first.isNotEmpty()) {
            proxyLocal = entity.first.first()
        }
        listener?.onProxyChange(entity)
        dispatchQueV2ray.cancelRunnable(runable)
        dispatchQueV2ray.postRunnable(runable)
    }

    /** Moves to the line after the one in use (first list, then second, round again). */
    fun dispatchProxyLine() {
        val entity = proxyEntity ?: return
        val lines = entity.first + entity.second
        if (lines.isEmpty()) return
        val index = lines.indexOfFirst { it.address == proxyLocal?.address && it.port == proxyLocal?.port }
        switchProxyLine(lines[(index + 1) % lines.size])
    }

    /** Stops the core and hands the line to the main process, which restarts it on that line. */
    fun switchProxyLine(proxy: Proxy) {
        val entity = proxyEntity ?: ProxyEntity(emptyList(), "", emptyList(), "")
        proxyLocal = proxy
        HLog.e("=proxy=切换节点=" + proxy.proxyName + "=" + proxy.address + ":" + proxy.port + "=port=" + randomPort)
        V2RayServiceManager.stopV2rayPoint()
        val type = if (entity.second.contains(proxy)) entity.secondProxyType else entity.firstProxyType
        // the core stops on another thread: the restart is asked for once it has had time to
        dispatchQueV2ray.postRunnable(Runnable {
            listener?.onProxyChange(ProxyEntity(listOf(proxy), type, entity.second, entity.secondProxyType))
        }, 500)
    }
}
