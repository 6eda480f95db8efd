package com.velriro.business.v2ray

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import btok.business.provider.constant.AppConstant
import com.google.gson.JsonParser
import com.velriro.business.service.DemonService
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

/** P5: the proxy pipeline from the start's network check to the core running a line, against the backend stand-in. */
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
            val put = Request.Builder().url("http://127.0.0.1/stub/put")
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
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        var goOn = false
        MultiProcessV2ray.connectTelegramIfVpn(activity) { goOn = true }
        waitFor("the start to go on") { goOn }
        assertTrue(AppConstant.userNeedVpn)
        // the server's lines reached the service through the binder, and were cached for the next start
        waitFor("the service to take the lines") { V2rayDispatch.proxyLocal != null }
        assertEquals("line-1", V2rayDispatch.proxyLocal!!.proxyName)
        val cache = File(app.filesDir, "api/cache_v2_net_config.json")
        waitFor("the cache") { cache.exists() }
        assertTrue(cache.readText().contains("line2.proxy.example"))

        // the messenger's proxy port: the core runs the line with a SOCKS inbound there and one for the WebView above it
        MultiProcessV2ray.setAndStartV2rayProxy(V2rayDispatch.proxyLocal!!, 1052)
        waitFor("the WebView port") { com.velriro.business.v2ray.util.V2rayConfigUtil.getWebViewPort() > 1052 }
    }
}
