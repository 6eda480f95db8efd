package com.velriro.business.login

import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import com.velriro.business.login.LoginTestSupport.route
import com.velriro.business.view.ContractEmailView
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L8 login-code help: the support line links to a mail; with no mail app the dialog offers copies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class LoginHelpTest {
    private val screen = LaunchScreen()

    @Before
    fun setUp() = LoginTestSupport.setUp()

    @Test
    fun l8_loginCodeHelpMail() {
        val host = screen.start(route("/btokBusiness/selectCountry"))
        val view = ContractEmailView(host)
        view.contractView()
        view.setEmailParam("+1 5550100", "15550100")
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
        screen.run(300)
        assertTrue(screen.texts().contains("sms@telegram.org\nrecover@telegram.org"))
        screen.act("click:addressCopyBtn")
        val clip = (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("sms@telegram.org,recover@telegram.org", clip.getItemAt(0).text.toString())
    }
}
