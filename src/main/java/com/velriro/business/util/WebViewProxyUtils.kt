/*
 * Routes WebView traffic through a local SOCKS proxy when a remote check says a page's URL needs
 * one. getDAppProxyStatusByUrl lets non-HTTP schemes through at once; for the rest it runs the
 * check on the main dispatcher, stores the URL and answer in pair, and for a yes calls
 * setGlobalWebViewProxy before calling back. pair is shared state: setGlobalWebViewProxy and
 * clearProxy both act only when its last answer was true, so the check has to run first.
 * ProxyController overrides apply to every WebView in the process.
 */
package com.velriro.business.util

import android.net.Uri
import android.util.Log

import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature

import btok.business.provider.BtokBusinessProvider

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object WebViewProxyUtils {

    /**
     * Loopback host, so the proxy must listen on this device at the given port.
     */
    private const val localAddress = "127.0.0.1"

    /**
     * Last checked URL and whether it needs the proxy; each check overwrites it, and only the
     * Boolean is read here.
     */
    private var pair: Pair<String, Boolean>? = null

    /**
     * Logs exceptions thrown inside the launched coroutine instead of passing them on.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("WebViewProxyUtils", "exceptionHandler:$exception")
        }

    }

    /**
     * 检查 URL 是否为 HTTP、HTTPS 或没有协议
     */
    private fun isHttpRequest(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme
            scheme == null || scheme == "http" || scheme == "https"
        } catch (e: Exception) {
            true // 解析失败时当作可能需要代理的 URL
        }
    }

    /**
     * 根据网址来获取是否要走代理
     */
    fun getDAppProxyStatusByUrl(url: String, callBack: () -> Unit) {
        Log.d("WebViewProxyUtils", "getDAppProxyStatusByUrl and url is $url")
        // Non-HTTP URLs need no check and no proxy, so the caller continues straight away.
        if (!isHttpRequest(url)) {
            callBack()
            return
        }
        // The check runs in a new main-thread coroutine, and failures thrown inside reach
        // exceptionHandler.
        MainScope().launch(context = Dispatchers.Main + exceptionHandler) {
            BtokBusinessProvider.getPuntoApi().checkUrlIsProxy(url) { result ->
                Log.d("WebViewProxyUtils", "getDAppProxyStatusByUrl and url is $url and result is $result")
                pair = Pair(url, result)
                if (result) {
                    // callBack runs whether the override succeeded or not, since the Boolean
                    // result is not used.
                    setGlobalWebViewProxy(BtokBusinessProvider.webViewProxyPort) {
                        callBack()
                    }
                } else {
                    callBack()
                }
            }
        }
    }

    /**
     * 设置全局代理
     */
    fun setGlobalWebViewProxy(port: Int, result: (Boolean) -> Unit) {
        try {
            if (pair?.second == true) {
                // 尝试设置代理
                Log.d("WebViewProxyUtils", "setGlobalWebViewProxy and proxy port is $port")
                // A port of -1 reports false without changing any proxy setting.
                if (port == -1) {
                    result(false)
                    return
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                    // Traffic goes to the SOCKS proxy first, and addDirect adds a direct
                    // connection after it.
                    val proxyConfig = ProxyConfig.Builder()
                        .addProxyRule("socks://$localAddress:$port")
                        .addDirect() // 设置直接通过的规则
                        .build()
                    // result(true) comes from the executor lambda, which WebView calls once the
                    // override is applied.
                    ProxyController.getInstance().setProxyOverride(
                        proxyConfig,
                        {
                            // 作为 Executor 被调用时直接回调成功
                            Log.d("WebViewProxyUtils", "setGlobalWebViewProxy WebView 代理设置成功")
                            result(true)
                        },
                        {
                            // 代理变更的监听
                            Log.d("WebViewProxyUtils", "setGlobalWebViewProxy WebView 代理改变")
                        }
                    )
                } else {
                    // A WebView without proxy override reports false, so the page still opens.
                    result(false)
                }
            }

        } catch (e: Throwable) {
            // Any throw during setup, including an unsupported rule, reports false.
            result(false)
            e.printStackTrace()
        }
    }


    /**
     * Clears the override only when the last check enabled it; in every other case result runs at
     * once.
     */
    fun clearProxy(result: () -> Unit) {
        if (pair?.second == true) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                // As with setProxyOverride, result runs from the executor lambda once the clear is
                // applied; pair is left unchanged.
                ProxyController.getInstance().clearProxyOverride(
                    {
                        result()
                    },
                    {
                        Log.d("WebViewProxyUtils", "WebView 代理清除")
                    }
                )
            } else {
                result()
            }
        } else {
            result()
        }
    }
}
