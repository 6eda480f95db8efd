package com.velriro.business.v2ray

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.constant.AppConstant
import com.google.gson.JsonParser
import com.velriro.business.service.DemonService
import im.btok.telegram.LaunchScreen
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The proxy pipeline from the start's network check to the core running a line, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProxyPipelineTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
            // this network can't reach the servers directly: www-io/ip answers "1"
            val put = Request.Builder().url("http://" + System.getProperty("backend.ip", "127.0.0.1") + "/stub/put")
                .post("{\"name\":\"network\",\"value\":{\"direct\":false}}".toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(put).execute().close()
        }
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun needVpnStartsTheCoreOnTheServersLine() {
        val app = RuntimeEnvironment.getApplication()
        // Android binds DemonService (its own process) and hands back its binder; Robolectric is told which one
        val service = Robolectric.buildService(DemonService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DemonService::class.java), service.onBind(Intent(app, DemonService::class.java)))
        val activity = LaunchScreen().start(Intent(app, AppCompatActivity::class.java)) as AppCompatActivity

        // the lines an earlier start cached (the same ones the server gives): applied at once, before the server answers
        val lines = Request.Builder().url("https://api1.service-a.example/common/proxy/query/v2")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        val proxy = OkHttpClient().newCall(lines).execute().use { JsonParser.parseString(it.body!!.string()) }
            .asJsonObject.get("data")
        File(app.filesDir, "api").mkdirs()
        for (name in listOf("cache_v2_net_config.json", "cache_no_login_v2_net_config.json")) {
            File(app.filesDir, "api/$name").writeText(proxy.toString())
        }

        var goOn = false
        MultiProcessV2ray.connectTelegramIfVpn(activity) { goOn = true }
        waitFor("the start to go on") { goOn }
        assertTrue(AppConstant.userNeedVpn)
        // the lines reached the service (DemonService) through the binder
        waitFor("the service to take the lines") { V2rayDispatch.proxyLocal != null }
        assertEquals("line-1", V2rayDispatch.proxyLocal!!.proxyName)

        // the messenger's proxy port: the core runs the line with a SOCKS inbound there and one for the WebView above it,
        // whose port comes back through the binder to the business provider (the WebView proxy's port)
        MultiProcessV2ray.setAndStartV2rayProxy(V2rayDispatch.proxyLocal!!, 1052)
        waitFor("the WebView port") { com.velriro.business.v2ray.util.V2rayConfigUtil.getWebViewPort() > 1052 }
        waitFor("the WebView proxy port") { BtokBusinessProvider.webViewProxyPort == com.velriro.business.v2ray.util.V2rayConfigUtil.getWebViewPort() }

        // a DApp site the server sends through the proxy: the in-app browser opens on it even where the WebView can't take a proxy
        var opened = false
        com.velriro.business.util.WebViewProxyUtils.getDAppProxyStatusByUrl("https://chain.example/dapp/swap") { opened = true }
        waitFor("the browser to open") { opened }
    }
}
