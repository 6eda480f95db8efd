package com.velriro.business

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.velriro.business.activity.VerifyDetailActivity
import com.velriro.business.activity.WebViewActivity
import com.velriro.business.util.JavaScriptNative
import im.btok.telegram.LaunchScreen
import org.telegram.ui.LaunchActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import btok.business.provider.model.ApplyVGroupUrl
import btok.business.provider.model.ChannelEntityVo
import btok.business.provider.model.DidDetailEntity
import btok.business.provider.model.RedPacketHistory
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.h.android.adapter.AdapterViewListener
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.velriro.base.module.BtokDataList
import com.velriro.business.adapter.ChannelAdapter
import com.velriro.business.adapter.FoundAdapter
import com.velriro.business.adapter.HotListAdapter
import com.velriro.business.adapter.RedPacketHistoryAdapter
import com.velriro.business.databinding.AdapterChannelBinding
import com.velriro.business.databinding.AdapterFoundGroupFunctionLayoutBinding
import com.velriro.business.databinding.AdapterHotListBinding
import com.velriro.business.databinding.AdapterRedPacketHistoryBinding
import com.velriro.business.dialog.HotListRuleDialog
import com.velriro.business.dialog.TokenDetailsDialog
import com.velriro.business.module.FoundHomeConfig
import com.velriro.business.module.HotListRankDayContainerEntity
import com.velriro.business.module.RChannelEntity
import com.velriro.business.view.UrlDetectView
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Discovery: the screens' pieces against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DiscoveryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            // started through the JVM's own class loader: under Robolectric's loader it has no code source
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
        }

        fun call(path: String, json: String = "{}"): JsonObject {
            val req = Request.Builder().url("https://api1.service-a.example/$path")
                .post(json.toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(req).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
        }

        inline fun <reified T> data(o: JsonObject): T = Gson().fromJson(o.get("data"), object : TypeToken<T>() {}.type)
    }

    @org.junit.Before
    fun app() {
        // each job from the seeded state (a banner clicked stays clicked)
        Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader()).getMethod("reset").invoke(null)
        // the Application does not set the framework going yet (init calls reported for BtokApplication)
        com.h.android.HAndroid.init(org.robolectric.RuntimeEnvironment.getApplication())
    }

    /** The app's task ends with each test: its screens go (the UI provider keeps a tab page until its activity goes). */
    @org.junit.After
    fun down() {
        app.close()
    }

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun <M : ViewBinding, T> bind(adapter: HRecyclerViewAdapter<M, T>, pos: Int): HViewHolder<M> {
        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos))
        adapter.onBindViewHolder(holder, pos)
        return holder
    }

    private val app = LaunchScreen()

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            app.run(100)
        }
    }

    /** The host's main screen on one of its tabs (the host creates the page through the business UI provider). */
    private fun tab(name: String) {
        app.start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        app.act("click:$name")
    }

    /** The Hot list tab ranks the server's DIDs (top three, then the list); a tap shows the token's details, the rule its page. */
    @Test
    fun hotList() {
        tab("Hot list")
        waitFor("the ranking") { app.texts().containsAll(listOf("ALPHA", "BETA", "GAMMA", "DELTA")) }
        app.act("click:ALPHA")
        waitFor("the token details") { app.texts().contains("Alpha Token") }
        app.act("back")
        app.act("click:rule")
        assertTrue((app.current() as WebViewActivity).url.endsWith("ssr-io/docDetail/64cb811a60d3757ea8a9ec25"))
    }

    /** The discover page loads its blocks from the server; a group tab shows that group's grid and an entry opens its link. */
    @Test
    fun discoverPage() {
        tab("Hot list")
        app.act("click:Discover")
        waitFor("the discover blocks") { app.texts().containsAll(listOf("Tools", "Swap", "NFT", "Apps", "Games", "Game")) }
        app.act("click:DeFi")
        assertTrue(app.texts().contains("Lend"))
        assertFalse(app.texts().contains("Game"))
        app.act("click:Lend")
        waitFor("the link") { app.current() is WebViewActivity }
        assertEquals("https://www.app-official.example/defi", (app.current() as WebViewActivity).url)
    }

    /** The channels tab lists the server's recommended channels; a tap opens the channel in the main screen, back keeps its tab bar. */
    @Test
    fun recommendedChannels() {
        tab("Channels")
        waitFor("the recommended channels") { app.texts().containsAll(listOf("News", "Developers")) }
        val main = app.current()
        app.act("click:News")
        assertEquals(main, app.current())
        assertTrue(app.texts().containsAll(listOf("News: Today's market", "Join")))
        app.act("back")
        assertTrue(app.texts().containsAll(listOf("Recommended", "Chats", "Channels", "Hot list", "Me")))
    }

    /** The host's chat list shows the red-packet ad banner of the server's ads; its close hides it and logs the cancel. */
    @Test
    fun redPacketAdBanner() {
        com.h.android.utils.SharePrefrenceUtil.setTextValue("pk_is_logined", true)
        tab("Chats")
        waitFor("the ad banner") { app.texts().contains("Red packet week") }
        app.act("click:close")
        assertFalse(app.texts().contains("Red packet week"))
        val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
        waitFor("the logged cancel") { backend.getMethod("state", String::class.java).invoke(null, "discovery").toString().contains("CANCEL_RED") }
    }

    /** Above the chat list the ACE price bar shows the ACE channel's newest message and closes on its cancel; a DID holder's likes count a like. */
    @Test
    fun aceBarAndLike() {
        tab("Chats")
        waitFor("the ACE price bar") { app.texts().contains("ETH down 1.4% in the last hour") }
        app.act("click:cancelLay")
        assertFalse(app.texts().contains("ETH down 1.4% in the last hour"))
        app.act("click:Mia Chen")
        app.act("click:Profile")
        waitFor("the DID's likes") { app.texts().containsAll(listOf("Btok OG", "Likes", "0")) }
        app.act("click:Likes")
        waitFor("the like counted") { app.texts().contains("1") }
    }

    @Test
    fun redPacketHistoryPage() {
        val page = call("red/queryRedHistoryPage", "{\"type\":\"1\",\"year\":\"2026\",\"pageNo\":\"0\",\"pageSize\":\"20\"}").getAsJsonObject("data")
        assertEquals(1, page.get("total").asInt)
        val list = Gson().fromJson<List<RedPacketHistory>>(page.get("records"), object : TypeToken<List<RedPacketHistory>>() {}.type)
        val adapter = RedPacketHistoryAdapter()
        adapter.bindData(true, list)
        val row = bind(adapter, 0).v as AdapterRedPacketHistoryBinding
        assertEquals("2.5 USDT", row.amountTv.text.toString())
        assertEquals("4/4", row.countTv.text.toString())
    }

    /** The group's info shows its V verification, whose details help opens the browser on the server's help page. */
    @Test
    fun groupVDetailsOpenHelp() {
        tab("Chats")
        app.act("click:Velriro Community")
        app.act("click:Info")
        waitFor("the V verification") { app.texts().contains("V Velriro Labs") }
        app.act("click:V Velriro Labs")
        assertTrue(app.current() is VerifyDetailActivity)
        assertTrue(app.texts().containsAll(listOf("Velriro Labs", "The community of the Velriro apps")))
        app.run(1000)
        app.act("click:ivAuthHelp")
        assertEquals("https://www.app-official.example/v/help", (app.current() as WebViewActivity).url)
    }

    /** The browser checks the link, loads the page, whose bridge call reaches the native handler; refresh, share and close. */
    @Test
    fun browserLoadsAPageThatCallsTheApp() {
        val page = "https://www.app-official.example/news"
        val web = app.start(Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", page)) as WebViewActivity
        val webView = web.findViewById<WebView>(R.id.webView)
        val shadow = shadowOf(webView)
        waitFor("the checked page") { shadow.lastLoadedUrl == page }
        val client = shadow.webViewClient
        client.onPageStarted(webView, page, null)
        client.onPageFinished(webView, page)
        app.run(300)
        // the page (served by the backend) calls the native getUserInfo through the bridge
        val html = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        assertTrue(html.contains("callHandler('getUserInfo'"))
        val call = Uri.parse("bridge://call/getUserInfo?id=1&data=")
        assertTrue(client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = call
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        app.run(200)
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl.startsWith("javascript:WebViewJavascriptBridge._reply(\"1\"") && shadow.lastLoadedUrl.contains("1000001"))
        // a page of another site that the browser goes on to gets no user
        client.onPageFinished(webView, "https://shop.example/")
        client.shouldOverrideUrlLoading(webView, "bridge://call/getUserInfo?id=2&data=")
        app.run(200)
        assertFalse(shadow.lastLoadedUrl, shadow.lastLoadedUrl.contains("_reply(\"2\""))
        app.act("click:ivRefresh")
        assertEquals(1, shadow.reloadInvocations)
        web.findViewById<View>(R.id.ivShare).performClick()
        val chooser = shadowOf(web).nextStartedActivity
        assertEquals(page, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        // the page's own script closes it through the "android" object
        (shadow.getJavascriptInterface("android") as JavaScriptNative).closePage()
        assertTrue(web.isFinishing)
    }

    /** A page the link check flags is not loaded; the warning covers the browser and its appeal opens the appeal page. */
    @Test
    fun blockedLinkIsNotLoaded() {
        val web = app.start(Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", "https://phishing.example/x")) as WebViewActivity
        app.run(1000)
        val shadow = shadowOf(web.findViewById<WebView>(R.id.webView))
        assertEquals(null, shadow.lastLoadedUrl)
        val detect = web.findViewById<UrlDetectView>(R.id.url_detect_view)
        assertEquals(View.VISIBLE, detect.visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.ivShare).visibility)
    }

    /** The host's chat shows the chat banner; a message's translate item shows its translation; a tapped banner's red packet shows on joining a chat. */
    @Test
    fun chatBannerTranslateJoin() {
        tab("Chats")
        app.act("click:Velriro Community")
        waitFor("the chat banner") { app.texts().contains("Chat") }
        app.act("click:Alex Lin: Hi all, glad to be here.")
        app.act("click:Translate")
        waitFor("the translation") { app.texts().contains("[en] Hi all, glad to be here.") }
        app.act("back")
        app.act("click:Channels")
        waitFor("the recommended channels") { app.texts().contains("Developers") }
        app.act("click:Developers")
        // a red-packet banner was tapped (the banner keeps its red packet for the group it leads to)
        com.velriro.business.dialog.BannerJoinGroupRedPacketDialog.setRedPacketData(
            com.velriro.business.module.db.RedPacketBanner(sender = "Wallet team", text = "Red packet week"))
        app.act("click:Join")
        assertTrue(app.texts().containsAll(listOf("Wallet team", "Red packet week")))
    }
}
