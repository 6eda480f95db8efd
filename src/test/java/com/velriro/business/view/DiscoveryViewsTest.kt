package com.velriro.business.view

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import btok.business.provider.ui.listener.ChannelViewListener
import com.velriro.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The discovery pages the host's tabs show (E2, E3), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DiscoveryViewsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** E2: the discover page loads its blocks (banner, functions, group functions) from the server. */
    @Test
    fun e2DiscoverPage() {
        val found = FoundActivityView(activity)
        activity.setContentView(found)
        val list = found.findViewById<RecyclerView>(R.id.configRecyclerView)
        waitFor("the discover blocks") { list.adapter!!.itemCount == 3 }
    }

    /** E3: the channels page opens on the recommended tab, lists the server's channels, and a tap reaches the host. */
    @Test
    fun e3RecommendedChannels() {
        val channels = ChannelActivityView(activity)
        var tapped: Pair<Long, Boolean>? = null
        channels.reloadData(object : ChannelViewListener {
            override fun onclick(tgId: Long, groupKey: String?, msgId: Long, isRecommend: Boolean) {
                tapped = tgId to isRecommend
            }

            override fun updateData() {}
        })
        activity.setContentView(channels.getView())
        val list = channels.getView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the recommended channels") { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        list.getChildAt(0).performClick()
        assertEquals(2001L to true, tapped)
    }
}
