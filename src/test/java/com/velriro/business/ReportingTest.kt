/*
 * Checks that buried events and the host's group activity are reported, and that the modules'
 * pages open and are served. Buried events are read back from ThirdSdkProviderStandIn's event
 * list. Group reports are read from the backend's kept "reports" state through reflection and
 * filtered by path. Each test drives the app through one LaunchScreen with act clicks and typing,
 * and uses waitFor to keep the looper running until an asynchronous upload or page load shows up.
 * newGroup creates a fresh group through the chat list, and its id scopes the assertions to that
 * group.
 */
package com.velriro.business

import android.content.Intent
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velriro.base.provider.ThirdSdkProvider
import com.velriro.base.provider.ThirdSdkProviderStandIn
import com.velriro.base.router.GoogleRouter
import com.velriro.business.activity.WebViewActivity
import com.velriro.business.db.GroupUploadManager
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.telegram.messenger.MessagesController
import org.telegram.ui.ChatActivity
import org.telegram.ui.LaunchActivity
import t.wallet.twallet.WalletBackend
import java.net.HttpURLConnection
import java.net.URL

/** A buried event reaches the statistics provider; the host's group reports; its pages on the modules' hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReportingTest {
    companion object {
        /**
         * Runs once before the class's tests.
         */
        @BeforeClass
        @JvmStatic
        fun up() = WalletBackend.start()

        /** The bodies the stand-in kept for one report path, in order. */
        fun reports(path: String): List<JsonObject> {
            // The backend is reached by reflection through the system class loader, and "reports"
            // names the state to read.
            val state = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
                .getMethod("state", String::class.java).invoke(null, "reports")
            // A null state becomes the text "null", which parses as JsonNull rather than an array,
            // so the result is an empty list.
            val data = JsonParser.parseString("$state")
            // Paths match with or without a leading "app/", so "app/error/check" and "error/check"
            // both count as "error/check". Only each report's params object is returned.
            return (if (data.isJsonArray) data.asJsonArray else JsonArray()).map { it.asJsonObject }
                .filter { it.get("path").asString.removePrefix("app/") == path }.map { it.getAsJsonObject("params") }
        }
    }

    private val app = LaunchScreen()

    /**
     * The app runs in 200 ms steps until cond holds or ms has passed. The final cond() check means
     * a condition met during the last step still counts.
     */
    private fun waitFor(ms: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < end) app.run(200)
        return cond()
    }

    /**
     * Builds a label such as "Create Holders" from the event type and the first reportData entry's
     * group name.
     */
    private fun event(report: JsonObject) = report.get("eventType").asString + " " + report.getAsJsonArray("reportData")[0].asJsonObject.get("groupName").asString

    /** The host's new group, made from the chat list; its id. */
    private fun newGroup(name: String): Long {
        app.start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        app.act("click:New group")
        app.act("type:group_name=$name")
        app.act("click:Create")
        // The id is taken from account 0's cached chats by title. The first match wins, and first
        // throws if no chat has that title.
        return MessagesController.getInstance(0).allChats.first { it.title == name }.id
    }

    @Test
    fun buriedEventReachesProvider() {
        // The application is obtained first, so it is set up before the router lookup.
        RuntimeEnvironment.getApplication()
        assertTrue(ARouter.getInstance().build(GoogleRouter.ThirdSdkRouterUrl).navigation() is ThirdSdkProvider)
        // The list size is recorded first, so events logged by earlier tests are ignored.
        val before = ThirdSdkProviderStandIn.events.size
        BuriedRepo.addBuried(EventId.HostSource, "host" to "api1.service-a.example", "weight" to 1)
        // This second overload takes a context, the event name as a string and a list of pairs.
        // Its boolean value arrives as the string "true".
        BuriedRepo.addBuried(RuntimeEnvironment.getApplication(), EventId.VpnResult.name, listOf("vpn" to true))
        val events = ThirdSdkProviderStandIn.events.drop(before)
        assertEquals(listOf("HostSource", "VpnResult"), events.map { it.first })
        assertEquals("api1.service-a.example", events[0].second["host"])
        assertEquals("true", events[1].second["vpn"])
        // The provider adds a "time" field in the form yyyy-MM-dd HH:mm:ss.
        assertTrue((events[0].second["time"] as String).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }

    /**
     * The chat list's groups, a new group, its member count, its new name and its leave reach the stand-in as the
     * host's group screens make them; a tap on the pinned channel opens it.
     */
    @Test
    fun groupReportsFromGroupScreens() {
        val id = newGroup("Holders")
        app.act("click:Info")
        // Opening Info has the upload manager record the group and mark it for upload.
        assertTrue(waitFor { GroupUploadManager.get().ifContainGroup(id)?.shouldUpload == true })
        app.act("back")
        assertTrue(waitFor { reports("error/check").any { it.get("groupId").asLong == id } })
        // A new group counts only its creator, so the member count is 1.
        assertEquals(1, reports("error/check").first { it.get("groupId").asLong == id }.get("groupMember").asInt)
        app.act("click:Info")
        app.act("type:Group name=Holders Club")
        app.act("click:Rename")
        app.act("click:Leave group")
        // Only this group's permission reports are kept, matched on the first reportData entry's
        // groupId.
        fun mine() = reports("data/group/permission").filter { it.getAsJsonArray("reportData")[0].asJsonObject.get("groupId").asLong == id }
        assertTrue(waitFor { mine().size >= 3 })
        // The order is the order of the screen actions: create, rename, leave. The rename shows in
        // the later labels.
        assertEquals(listOf("Create Holders", "Update Holders Club", "Exit Holders Club"), mine().map { event(it) })
        assertEquals("Owner", mine()[0].getAsJsonArray("reportData")[0].asJsonObject.get("role").asString)
        // The first Join report lists the groups loaded from the chat list.
        val loaded = reports("data/group/permission").first { it.get("eventType").asString == "Join" }
            .getAsJsonArray("reportData").map { it.asJsonObject.get("groupName").asString }
        assertTrue(loaded.toString(), loaded.containsAll(listOf("Velriro Community", "Velriro News")))

        assertTrue(waitFor { app.texts().contains("Developers") })
        app.act("click:Developers")
        // Opening the pinned channel puts a ChatActivity with this dialog id on top of the action
        // bar stack.
        assertEquals(-2002L, ((app.current() as LaunchActivity).actionBarLayout.lastFragment as ChatActivity).dialogId)
    }

    /** Rule: a private group's member count that changes again within 12 hours of its last report waits (not sent twice). */
    @Test
    fun memberCountReportedOnceIn12Hours() {
        val id = newGroup("Traders")
        app.act("click:Info")
        app.act("back")
        assertTrue(waitFor { reports("error/check").any { it.get("groupId").asLong == id } })
        // The cached chat's count is changed directly, so the next Info visit sees a new member
        // count.
        MessagesController.getInstance(0).getChat(id).participants_count = 2
        app.act("click:Info")
        assertTrue(waitFor { GroupUploadManager.get().ifContainGroup(id)?.groupMember == 2L })
        app.act("back")
        // Runs long enough for a second upload to be sent if it were allowed.
        app.run(1500)
        assertEquals(1, reports("error/check").count { it.get("groupId").asLong == id })
        // The new count stays pending for upload rather than being dropped.
        assertTrue(GroupUploadManager.get().ifContainGroup(id)!!.shouldUpload)
    }

    /** The settings' help document and a channel's pages open in the in-app browser on the modules' hosts, where the stand-in serves them. */
    @Test
    fun pagesOnModulesHosts() {
        app.start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        val titles = mutableListOf<String>()
        // Runs the steps, then expects a WebViewActivity on top (the cast throws otherwise). It
        // fetches the loaded URL, requiring status 200 with the URL as the failure message, keeps
        // the page's first title and goes back.
        fun page(vararg steps: String) {
            steps.forEach { app.act(it) }
            val web = app.current() as WebViewActivity
            assertTrue(waitFor { shadowOf(firstWeb(web)).lastLoadedUrl != null })
            val url = shadowOf(firstWeb(web)).lastLoadedUrl
            val c = URL(url).openConnection() as HttpURLConnection
            assertEquals(url, 200, c.responseCode)
            titles += Regex("<title>(.*?)</title>").find(c.inputStream.use { String(it.readAllBytes()) })!!.groupValues[1]
            app.act("back")
        }
        page("click:Me", "click:rl_person", "click:Help document")
        page("click:FAQ")
        // The second back leaves the settings page after the FAQ page closes.
        app.act("back")
        app.act("click:Channels")
        assertTrue(waitFor { app.texts().contains("News") })
        app.act("click:News")
        app.act("click:Info")
        page("click:Channel page")
        page("click:Topics")
        page("click:Articles")
        // The titles are listed in visiting order, so the order of the page calls matters.
        assertEquals(listOf("Fans help", "FAQ", "News channel", "News topics", "News articles"), titles)
    }

    /**
     * Searches the view tree breadth first from the decor view and returns the first WebView it
     * meets. It throws if there is none.
     */
    private fun firstWeb(activity: WebViewActivity): WebView {
        val views = ArrayDeque<android.view.View>(listOf(activity.window.decorView))
        while (views.isNotEmpty()) {
            val v = views.removeFirst()
            if (v is WebView) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views.add(v.getChildAt(i))
        }
        throw AssertionError("no WebView")
    }
}
