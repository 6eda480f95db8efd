package com.velriro.business

import android.view.View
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
import com.velriro.business.view.AceDisplayView
import com.velriro.business.view.LikeView
import com.velriro.business.view.UrlDetectView
import btok.business.provider.model.AceMessageModel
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

/** Discovery jobs E1-E9: the screens' pieces against the backend stand-in. */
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
            backend.getMethod("reset").invoke(null)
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
        // the Application does not set the framework going yet (init calls reported for BtokApplication)
        com.h.android.HAndroid.init(org.robolectric.RuntimeEnvironment.getApplication())
    }

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun <M : ViewBinding, T> bind(adapter: HRecyclerViewAdapter<M, T>, pos: Int): HViewHolder<M> {
        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(pos))
        adapter.onBindViewHolder(holder, pos)
        return holder
    }

    @Test
    fun e2DiscoverBlocks() {
        val config = data<FoundHomeConfig>(call("api/discovery/getDiscoveryPageSettings?language=2"))
        val adapter = FoundAdapter()
        adapter.bindData(true, config.discoverBlocksData)
        assertEquals(3, adapter.itemCount)
        val group = bind(adapter, 2).v as AdapterFoundGroupFunctionLayoutBinding
        assertEquals(2, group.groupTabLayout.tabCount)
        assertEquals(1, group.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun e3RecommendedChannels() {
        val page = data<BtokDataList<RChannelEntity>>(call("t-group/channel/getChannelMessageRecommendPage", "{\"pageNum\":0,\"pageSize\":20}"))
        val adapter = ChannelAdapter()
        var tapped = 0L
        adapter.setAdapterViewListener(object : AdapterViewListener<AdapterChannelBinding, ChannelEntityVo> {
            override fun viewListener(holder: AdapterChannelBinding, view: View, t: ChannelEntityVo, pos: Int) { tapped = t._tgId() }
        })
        adapter.bindData(true, page.list)
        val row = bind(adapter, 0).v as AdapterChannelBinding
        assertEquals("News", row.channelNameTv.text.toString())
        row.root.performClick()
        assertEquals(2001L, tapped)
    }

    @Test
    fun e4RedPacketAdStatusFollowsTheLog() {
        assertFalse(call("red/ad/queryUserADStatusById?id=7").get("data").asBoolean)
        call("red/ad/recordRedPacketAdLog", "{\"id\":7,\"groupKey\":\"g\"}")
        assertTrue(call("red/ad/queryUserADStatusById?id=7").get("data").asBoolean)
    }

    @Test
    fun e5AceBarAndLike() {
        val ace = AceDisplayView(activity)
        ace.updateView(AceMessageModel("up 5%", "ACE", 2))
        assertEquals("ACE", ace.getViewData()!!.coinDisplayName)
        val like = LikeView(activity)
        like.setContentText("12")
        assertEquals(View.VISIBLE, like.getView().visibility)
    }

    @Test
    fun e6RedPacketHistoryPage() {
        val page = call("red/queryRedHistoryPage", "{\"type\":\"1\",\"year\":\"2026\",\"pageNo\":\"0\",\"pageSize\":\"20\"}").getAsJsonObject("data")
        assertEquals(1, page.get("total").asInt)
        val list = Gson().fromJson<List<RedPacketHistory>>(page.get("records"), object : TypeToken<List<RedPacketHistory>>() {}.type)
        val adapter = RedPacketHistoryAdapter()
        adapter.bindData(true, list)
        val row = bind(adapter, 0).v as AdapterRedPacketHistoryBinding
        assertEquals("2.5 USDT", row.amountTv.text.toString())
        assertEquals("4/4", row.countTv.text.toString())
    }

    @Test
    fun e7GroupVHelpConfig() {
        val urls = data<ApplyVGroupUrl>(call("common/config/query", "{\"key\":\"group_v_help\"}"))
        assertTrue(urls.en.help.startsWith("https://"))
    }

    @Test
    fun e8BlockedLinkCoversTheBrowser() {
        assertEquals(2, call("link/check", "{\"url\":\"https://phishing.example/x\"}").getAsJsonObject("data").get("linkStatus").asInt)
        val view = UrlDetectView(activity)
        var appealed = false
        view.onWebDetectListener = object : UrlDetectView.OnWebDetectListener {
            override fun continueLoad() {}
            override fun requestAuth() {}
            override fun appeal() { appealed = true }
        }
        view.showDetectResult("https://phishing.example/x", 2)
        val box = view.getChildAt(0) as android.view.ViewGroup
        assertEquals(View.GONE, box.getChildAt(1).visibility)
        box.getChildAt(3).performClick()
        assertTrue(appealed)
    }

    @Test
    fun e9Banners() {
        val banners = call("api/discovery/getBannerList?type=2").getAsJsonArray("data")
        assertEquals("m-1", banners[0].asJsonObject.get("bannerMerchantId").asString)
    }
}
