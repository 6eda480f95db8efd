/*
 * Keeps a binding from this process to DemonService, which runs the v2ray proxy, and uses it to
 * decide on, configure and control that proxy. The lifecycle entry point asks an endpoint whether
 * a VPN is needed. If one is needed, it loads a ProxyEntity from a cache file or the API,
 * serializes it, binds the service and hands it to TMessageProvider. onServiceConnected registers
 * a callback for events coming back from the service, pushes the stored config, and replays any
 * proxy start requested before the connection existed. All state lives in this object's mutable
 * fields, which Rx io-thread code and Android's service callbacks both read and write.
 */
package com.velriro.business.v2ray

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.constant.AppConstant
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.log.LogException
import com.velriro.base.log.ThrowableType
import com.velriro.base.module.Proxy
import com.velriro.base.module.ProxyEntity
import com.velriro.base.util.ToastUtil
import com.velriro.business.IRemoteCallBackService
import com.velriro.business.IRemoteService
import com.velriro.business.R
import com.velriro.business.api.ApiService
import com.velriro.business.api.UrlConfig
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.service.DemonService
import com.google.gson.Gson
import com.h.android.HAndroid
import com.h.android.HFileService
import com.h.android.http.HApiManager
import com.h.android.http.conver.GsonFactory
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.KotlinNullPointerException
import kotlin.math.abs

object MultiProcessV2ray {

    private const val logTag = "MultiProcessV2ray"
    /**
     * Set together with remoteServer in onServiceConnected and cleared in reConnectServer; it is
     * used only to link and unlink the death recipient.
     */
    private var iBinder: IBinder? = null
    /**
     * Null until the service connects and again after the remote process dies; every forwarding
     * method uses a safe call, so it does nothing while this is null.
     */
    private var remoteServer: IRemoteService? = null
    private var isServiceBind = false
    /**
     * Set before bindService and cleared when the connection arrives or the bind call throws; with
     * isServiceBind it blocks a second bind.
     */
    private var isConnecting = false
    /**
     * Marks a proxy start that must be replayed on the next connection, using the saved proxy and
     * portUsable.
     */
    private var connectFlag = false
    private var proxy: Proxy? = null
    /**
     * -1 means no port has been requested yet; the replay in onServiceConnected is skipped while
     * it is -1.
     */
    private var portUsable = -1
    /**
     * Set only by the lifecycle overload of connectTelegramIfVpn; once true, checkIsSchemaJump no
     * longer starts the VPN check.
     */
    private var hasStartService = false
    private var checkTimeDispose: Disposable? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    internal var conStatus = NetEnvironment.Default
    private var serviceDispose: Disposable? = null
    /**
     * JSON of the last ProxyEntity passed to setVpnConfig; sent to the service each time it
     * connects, and empty before any config is set.
     */
    private var entityProxyStr = ""
    internal val mGson: Gson by lazy { GsonFactory.createGson() }

    /**
     * Runs when the service's process dies; errors from the reconnect are swallowed so they cannot
     * escape the death callback.
     */
    private val deathRecipient = IBinder.DeathRecipient {
        Log.i(logTag, "death processId is ${Process.myPid()}");
        try {
            // 可以进行重新绑定
            reConnectServer()
        } catch (e: Throwable) {
        }
    }

    /**
     * Drops every reference to the dead binder and sets connectFlag, so the rebind replays the
     * last proxy and port. Clearing isServiceBind first is required, or bindDemonService would
     * return without binding. The rebind waits 3000 ms on the main looper.
     */
    private fun reConnectServer() {
        iBinder?.unlinkToDeath(deathRecipient, 0);
        isServiceBind = false
        remoteServer = null
        iBinder = null
        connectFlag = true
        HAndroid.getApplication()
        iBinder?.unlinkToDeath(deathRecipient, 0);
        handler.postDelayed({
            bindDemonService()
        }, 3 * 1000L)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                Log.d(logTag, "onServiceConnected processId is ${Process.myPid()}")
                isConnecting = false
                isServiceBind = true
                remoteServer = IRemoteService.Stub.asInterface(service)
                iBinder = service
                iBinder?.linkToDeath(deathRecipient, 0)
                // The callback object lets the service call into this process for proxy results,
                // Telegram login state and the WebView proxy port.
                remoteServer?.register(object : IRemoteCallBackService.Stub() {
                    override fun onReceiveMsg(msg: String?, code: Int) {
                        Log.d(logTag, "onReceiveMsg msg is $msg code is $code")
                    }

                    // The service sends the active proxy as JSON; a parse failure is only logged,
                    // and TMessageProvider keeps its previous settings.
                    override fun onV2rayStartSuccess(proxy: String) {
                        Log.d(logTag, "onV2rayStartSuccess proxy is $proxy processId is ${Process.myPid()}")
                        try {
                            TMessageProvider.getInstance()
                                .setProxySettings(mGson.fromJson(proxy, ProxyEntity::class.java))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Log.d(
                                logTag,
                                "onV2rayStartSuccess proxy is $proxy processId is ${Process.myPid()} but dataConvert failed"
                            )
                        }
                    }

                    override fun isTgHasLogin(): Boolean {
                        val hasLogin = TMessageProvider.getInstance().isLoginTelegram()
                        Log.d(logTag, "isTgHasLogin hasLogin is $hasLogin processId is ${Process.myPid()}")
                        return hasLogin
                    }

                    override fun onWebViewProxyPortAvailable(port: Int) {
                        Log.d(logTag, "onWebViewProxyPortAvailable port is $port processId is ${Process.myPid()}")
                        BtokBusinessProvider.get().updateProxyPort(port)
                    }
                })
                // The config is pushed before the replayed start below, so the service holds the
                // current entity when startV2ray runs.
                remoteServer?.setProxyBean(entityProxyStr)
                if (connectFlag) {
                    connectFlag = false
                    val curProxy = proxy
                    val port = portUsable
                    // Both values must have been set by setAndStartV2rayProxy, otherwise the
                    // pending start is dropped and connectFlag is still cleared.
                    if (curProxy != null && port != -1) {
                        setAndStartV2rayProxy(curProxy, port)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Only logs; rebinding after the remote process dies is driven by deathRecipient instead.
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(logTag, "onServiceDisconnected")
        }
    }

    /**
     * Marking hasStartService first keeps the other connectTelegramIfVpn overload from starting a
     * second VPN check later.
     */
    fun connectTelegramIfVpn(lifecycleOwner: LifecycleOwner, callBack: () -> Unit) {
        hasStartService = true
        ifVpnFromService(lifecycleOwner, callBack)
    }

    /**
     * Resets conStatus to Default and cancels an earlier check, so only the newest response is
     * applied. A failed request becomes an empty string, which is not "0" and so counts as
     * NeedVpn. For example, a body of "0" gives DirCon and runs callBack at once, while "1" or a
     * network error leads to loading the VPN config.
     */
    private fun ifVpnFromService(lifecycleOwner: LifecycleOwner, callBack: () -> Unit) {
        conStatus = NetEnvironment.Default
        HAndroid.cancelDisposable(serviceDispose)
        serviceDispose = Observable.fromCallable {
            val url = UrlConfig.ipWhere
            return@fromCallable HApiManager.get().getRequestSync(url)
        }.map { it.string() }
            .subscribeOn(Schedulers.io())
            .doOnError {
                // Only KotlinNullPointerException errors with a non-blank message are reported;
                // every error then continues as the empty string.
                if (it is KotlinNullPointerException) {
                    val errorMsg = it.message
                    if (!errorMsg.isNullOrBlank()) {
                        LogException.upException(ThrowableType.Business, errorMsg)
                    }
                }
            }.onErrorReturnItem("")
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // This guard applies a response only while the status is still undecided after the
                // reset.
                if (conStatus == NetEnvironment.Default) {
                    conStatus = if (it == "0") {
                        AppConstant.userNeedVpn = false
                        NetEnvironment.DirCon
                    } else {
                        AppConstant.userNeedVpn = true
                        NetEnvironment.NeedVpn
                    }
                    startProxyOrNot(callBack)
                    BuriedRepo.addBuried(EventId.VpnResult, "source" to "nginx", "status" to it)
                }
            }
    }


    /**
     * With DirCon or Default the callback runs directly; with NeedVpn, updateVpnConfig decides
     * when it runs.
     */
    internal fun startProxyOrNot(callBack: () -> Unit) {
        if (conStatus == NetEnvironment.NeedVpn) {
            updateVpnConfig(callBack)
            checkServerTime()
        } else {
            callBack()
        }
    }

    /**
     * The server time is read as a decimal number of seconds and scaled to milliseconds; for
     * example, "100" becomes 100000 ms. longValueExact throws if a fraction is left after scaling,
     * for example "1.2345" becomes 1234.5. That exception reaches the error lambda and no toast is
     * shown.
     */
    private fun checkServerTime() {
        HAndroid.cancelDisposable(checkTimeDispose)
        checkTimeDispose = Observable.fromCallable {
            val onlineTimeUrl = UrlConfig.serverTime
            HApiManager.get().getRequestSync(onlineTimeUrl)
        }
            .map { it.string() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem("")
            .subscribe({
                if (it.isNotEmpty()) {
                    val delta = BigDecimal(it).multiply(BigDecimal("1000"))
                        .longValueExact() - System.currentTimeMillis()
                    // 5 * 60 * 1000 = 300000 ms; the check works in either direction because of
                    // abs.
                    if (abs(delta) >= 5 * 60 * 1000) {
                        // 五分钟
                        ToastUtil.showLongMsg(ResourceUtil.getString(R.string.correct_your_phone_time))
                    }
                }
            }) { it.printStackTrace() }
    }

    /**
     * The cache file depends on whether Telegram is logged in. A cached entity counts as usable
     * only if firstProxyType and first are both non-empty. A usable one is applied and callBack
     * runs at once; otherwise an empty placeholder entity is passed on.
     */
    private fun updateVpnConfig(callBack: () -> Unit) {
        val localProxyFromCache = if (TMessageProvider.getInstance().isLoginTelegram()) {
            HFileService.get().getPrivateFileContent(arrayOf("api"), "cache_v2_net_config.json")
        } else {
            HFileService.get().getPrivateFileContent(arrayOf("api"), "cache_no_login_v2_net_config.json")
        }.map {
            run {
                try {
                    val localProxy = mGson.fromJson(it, ProxyEntity::class.java)
                    if (localProxy != null && localProxy.firstProxyType.isNotEmpty() && !localProxy.first.isEmpty()) {
                        setVpnConfig(localProxy)
                        callBack()
                        return@map localProxy
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ProxyEntity(ArrayList(), "", ArrayList(), "")
            }
        }

        // The remote config is always fetched. It is applied here only when the cache was
        // unusable, and in that case callBack runs whether or not the remote entity is valid. When
        // the cache was usable, the remote result is not applied now and only replaces the cache
        // below.
        localProxyFromCache.flatMap {
            val remoteVpnConfigObservable = HApiManager.get()
                .getApiService(ApiService::class.java)
                .getSpecialVpnConfig(ParamPack.Builder().build())
                .map(BtokResponseFunction())
                .onErrorReturnItem(ProxyEntity(ArrayList(), "", ArrayList(), ""))

            remoteVpnConfigObservable.map { itProxy ->
                run {
                    if (it.firstProxyType.isEmpty()) {
                        if (itProxy.firstProxyType.isNotEmpty() && !itProxy.first.isEmpty()) {
                            setVpnConfig(itProxy)
                            callBack()
                        } else {
                            BuriedRepo.addBuried(EventId.NoVpnError, "vpn_error" to "vpn_error")
                            callBack()
                        }
                    }
                }
                itProxy
            }
        }.flatMap {
            val proxyStr = mGson.toJson(it)
            if (it.firstProxyType.isEmpty()) {
                Observable.just<Any>(ProxyEntity(ArrayList(), "", ArrayList(), ""))
            } else {
                if (TMessageProvider.getInstance().isLoginTelegram()) {
                    HFileService.get()
                        .savePrivateContent(arrayOf("api"), "cache_v2_net_config.json", proxyStr, false)
                } else {
                    HFileService.get()
                        .savePrivateContent(
                            arrayOf("api"),
                            "cache_no_login_v2_net_config.json",
                            proxyStr,
                            false
                        )
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * bindDemonService does nothing if a bind is already done or in progress. In that case the new
     * entityProxyStr only reaches the service on its next connection, while TMessageProvider gets
     * it at once.
     */
    internal fun setVpnConfig(proxyEntity: ProxyEntity) {
        try {
            entityProxyStr = mGson.toJson(proxyEntity)
            Log.d(logTag, "setVpnConfig entity is $entityProxyStr")
            bindDemonService()
            TMessageProvider.getInstance().setProxySettings(proxyEntity)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "setVpnConfig entity is but data convertFailed")
        }
    }

    private fun bindDemonService() {
        Log.d(logTag, "bindDemonService processId is ${Process.myPid()}")
        // Prevents overlapping binds. isConnecting stays true until onServiceConnected runs or the
        // bind call throws.
        if (!isConnecting && !isServiceBind) {
            isConnecting = true
            try {
                // BIND_AUTO_CREATE starts DemonService if it is not running; the result arrives
                // later in serviceConnection.
                HAndroid.getApplication()!!.bindService(
                    Intent(
                        HAndroid.getApplication()!!,
                        DemonService::class.java
                    ),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            } catch (e: Throwable) {
                isConnecting = false
                e.printStackTrace()
                Log.d(logTag, "bindDemonService and error happen msg is ${e.message}")
            }
        }
    }

    /**
     * The proxy and port are saved before the connection check, so a start made before the service
     * connects is replayed in onServiceConnected. This method does not bind by itself.
     */
    fun setAndStartV2rayProxy(proxy: Proxy, port: Int) {
        try {
            val proxyStr = mGson.toJson(proxy)
            this.proxy = proxy
            portUsable = port
            Log.d(logTag, "setAndStartV2rayProxy proxyStr is $proxyStr and port is $port")
            if (remoteServer == null) {
                connectFlag = true
                return
            }
            remoteServer?.startV2ray(proxyStr, port)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "setAndStartV2rayProxy proxyStr is $proxy and port is $port data covertFailed")
        }
    }

    /**
     * Like the other forwarding methods below, it does nothing when not connected, and it logs any
     * remote failure instead of throwing.
     */
    fun cancelProxyDispatch() {
        try {
            Log.d(logTag, "cancelProxyDispatch")
            remoteServer?.cancelProxyDispatch()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun restartDispatchRunnable(isCancel: Boolean) {
        try {
            Log.d(logTag, "restartDispatchRunnable isCancel $isCancel")
            remoteServer?.restartDispatchRunnable(isCancel)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "restartDispatchRunnable isCancel $isCancel and remote server is death")
        }
    }

    /**
     * Forwards the request to the service, then runs the VPN check with an empty callback if the
     * lifecycle entry point has not run yet.
     */
    fun connectTelegramIfVpn(resetProxyLevel: Boolean, lifecycleOwner: LifecycleOwner?) {
        try {
            Log.d(logTag, "connectTelegramIfVpn resetProxyLevel $resetProxyLevel")
            remoteServer?.connectTelegramIfVpn(resetProxyLevel)
            checkIsSchemaJump(lifecycleOwner) {}
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "connectTelegramIfVpn resetProxyLevel $resetProxyLevel and remote server is death")
        }
    }

    fun stopV2rayPoint() {
        try {
            Log.d(logTag, "connectTelegramIfVpn stopV2rayPoint")
            remoteServer?.stopV2rayPoint()
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d(logTag, "connectTelegramIfVpn stopV2rayPoint and remote server is death")
        }
    }


    /**
     * A null lifecycleOwner also skips the check, because that overload needs an owner for
     * auto-disposal.
     */
    private fun checkIsSchemaJump(lifecycleOwner: LifecycleOwner?, callBack: () -> Unit) {
        Log.d(logTag, "checkIsSchemaJump and hasStartService is $hasStartService")
        if (!hasStartService) {
            lifecycleOwner?.let {
                connectTelegramIfVpn(it, callBack)
            }
        }
    }

    /**
     * Default means the VPN check has not answered since its last reset; DirCon means a direct
     * connection works.
     */
    enum class NetEnvironment {
        Default,
        NeedVpn,
        DirCon
    }
}
