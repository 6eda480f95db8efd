/*
 * Exercises background sync into the business stores under Robolectric, against a backend class
 * started once for the whole class and reset to its seed. The subscriber classes collect
 * EventBusBtok posts into synchronized lists. waitFor alternates idling the main looper with real
 * sleeps until a condition holds or 10 seconds pass. The first test runs the black-group check
 * from the launch screen. The second writes config, ad version and banner rows directly, then
 * watches the banner controller's events.
 */
package com.velriro.business

import android.content.Intent
import android.os.Looper
import com.velriro.business.api.blackgroup.BlackGroupDataManager
import com.velriro.business.notification.model.EventB_QuitChatActivity
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.telegram.ui.LaunchActivity
import com.h.android.HAndroid
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.controller.RedPacketAdGlobalTimeController
import com.velriro.business.db.Db_PublicConfigManager
import com.velriro.business.db.redpacketad.RedPacketBannerManager
import com.velriro.business.db.redpacketad.RedPacketMaxIdManager
import com.velriro.business.module.db.PublicConfigEntity
import com.velriro.business.module.db.RedPacketAdMaxId
import com.velriro.business.module.db.RedPacketBanner
import com.velriro.business.notification.model.EventB_RedPacketBanner
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Collections

/** Background sync into the business ObjectBox stores: black groups, common config, red-packet ads and banner timers. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BackgroundSyncTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            // The system class loader keeps the backend outside Robolectric's loader; true runs
            // its static initializers now.
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    class QuitEvents {
        /**
         * Synchronized because a post may reach the subscriber on another thread while waitFor
         * reads the list.
         */
        val groups: MutableList<String> = Collections.synchronizedList(mutableListOf())

        @Subscribe
        fun onQuit(event: EventB_QuitChatActivity) {
            groups.add(event.groupId)
        }
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            // idleFor moves the main looper's clock 100 ms so due tasks run; the real sleep gives
            // background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Black groups: the host's chats checked in full into ObjectBox; a chat not stored yet is asked on opening and closed. */
    @Test
    fun hostChatsCheckedAndABlackChatCloses() {
        LaunchScreen().start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        val manager = BlackGroupDataManager()
        manager.getBlackGroup()
        // Waits until the full check has stored chat 1292932350 as black; 1400000001 is then
        // expected to be stored as not black.
        waitFor("the full check") { manager.isBlackGroupFromDb(1292932350L, false) }
        assertFalse(manager.isBlackGroupFromDb(1400000001L, false))

        val events = QuitEvents()
        EventBusBtok.get().register(events)
        // Chat 1500000009 has no stored entry yet: the test expects a quit event carrying its id
        // as a string, and the chat stored as black afterwards.
        manager.judgmentBlackGroupFromChatActivity(1500000009L)
        waitFor("the quit event") { events.groups.contains("1500000009") }
        assertTrue(manager.isBlackGroupFromDb(1500000009L, false))
    }


    class BannerEvents {
        val actions: MutableList<String> = Collections.synchronizedList(mutableListOf())

        @Subscribe
        fun onBanner(event: EventB_RedPacketBanner) {
            actions.add(event.action)
        }
    }

    @Test
    fun storesAndBannerTimers() {
        val app = RuntimeEnvironment.getApplication()
        // runCatching catches the failure when HAndroid has no application yet, so init runs only
        // once in this process.
        if (runCatching { HAndroid.getApplication() }.isFailure) HAndroid.init(app)

        // common config rows as the config sync stores them, read back by key
        Db_PublicConfigManager.getInstance().updateEntity(PublicConfigEntity(configKey = "like_config", configValue = "{\"dayLimit\":3}"))
        // last() because more than one row can match the key.
        assertEquals("{\"dayLimit\":3}", Db_PublicConfigManager.getInstance().queryByKey("like_config").last().configValue)

        // the red-packet ad version and banners as RedPacketAdDataManager stores them
        RedPacketMaxIdManager.INSTANCE.updateEntity(RedPacketAdMaxId(null, 7L))
        assertEquals(7L, RedPacketMaxIdManager.INSTANCE.queryMaxId())
        val now = System.currentTimeMillis()
        // Banner 1 ended 30 s ago and banner 2 starts 1.5 s from now; the count check below
        // expects only the live one kept.
        RedPacketBannerManager.INSTANCE.removeOldAndPutTimeSortData(mutableListOf(
            RedPacketBanner(bannerId = 1, text = "old", startTime = now - 60_000, endTime = now - 30_000),
            RedPacketBanner(bannerId = 2, text = "live", redCode = "R2", startTime = now + 1500, endTime = now + 60_000),
        ))
        val recent = RedPacketBannerManager.INSTANCE.getRecentData()!!
        assertEquals("live", recent.text)
        assertEquals("R2", recent.redCode)
        assertEquals(1, RedPacketBannerManager.INSTANCE.get().count())

        val events = BannerEvents()
        EventBusBtok.get().register(events)
        // Expected to post show_banner at once for the upcoming banner, before any timer fires.
        RedPacketAdGlobalTimeController.INSTANCE.update()
        assertEquals(listOf("show_banner"), events.actions.toList())
        // the show timer (start - now) runs on the controller's own queue once the clock passes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Polls in real time for up to 3 s; the check uses size >= 2 because later events may also
        // arrive.
        val deadline = System.currentTimeMillis() + 3000
        while (events.actions.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(events.actions.toString(), events.actions.size >= 2)
        assertEquals("show_banner", events.actions[1])
    }
}
