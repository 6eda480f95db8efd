package com.velriro.business.api

import android.os.Looper
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.blackgroup.BlackGroupDataManager
import com.velriro.business.notification.model.EventB_QuitChatActivity
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Collections

/** P3: black groups, the full check of the host's chats into ObjectBox and a chat checked on opening. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BlackGroupSyncTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    class QuitEvents {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun hostChatsCheckedAndABlackChatCloses() {
        RuntimeEnvironment.getApplication()
        val manager = BlackGroupDataManager()
        // the host's group and channel are checked in full: the server lists the channel as black
        manager.getBlackGroup()
        waitFor("the full check") { manager.isBlackGroupFromDb(1292932350L, false) }
        assertFalse(manager.isBlackGroupFromDb(1400000001L, false))

        // a chat not stored yet is asked of the server on opening, and its screen is told to close
        val events = QuitEvents()
        EventBusBtok.get().register(events)
        manager.judgmentBlackGroupFromChatActivity(1500000009L)
        waitFor("the quit event") { events.groups.contains("1500000009") }
        assertTrue(manager.isBlackGroupFromDb(1500000009L, false))
    }
}
