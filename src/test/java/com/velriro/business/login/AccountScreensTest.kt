package com.velriro.business.login

import android.app.Activity
import android.content.Intent
import com.telvetec.provider.module.CountryModel
import com.velriro.business.activity.AuthorizationActivity
import com.velriro.business.login.LoginTestSupport.route
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** L7 third-party authorization, L12 country picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class AccountScreensTest {
    private val screen = LaunchScreen()

    @Before
    fun setUp() = LoginTestSupport.setUp()

    @Test
    fun l7_authorizeApp() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity::class.java)
            .putExtra("merchant_Id", "app-demo").putExtra("callback_url", "https://shop.example/cb")
        val activity = screen.start(intent)
        screen.run(1500)
        assertTrue(screen.texts().contains("Demo Shop"))
        assertTrue(screen.texts().contains("Your name and avatar"))
        screen.act("click:doAuth")
        screen.run(1500)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val url = shadowOf(activity).resultIntent.getStringExtra("newHttpUrl")!!
        assertTrue(url, url.startsWith("https://shop.example/cb?biytoken="))
    }

    @Test
    fun l12_pickCountry() {
        val activity = screen.start(route("/btokBusiness/selectCountry"))
        screen.run(1000)
        screen.act("type:searchEt=germ")
        val row = screen.texts().first { it.contains("Germany") }
        screen.act("click:$row")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra("CountryModel") as CountryModel
        assertEquals("49", picked.code)
    }
}
