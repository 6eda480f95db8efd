package com.velriro.business.login

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.velriro.business.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.appcompat.app.AppCompatActivity
import com.velriro.business.view.ContractEmailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L8 login-code help: the support line links to a mail; with no mail app the dialog offers copies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class LoginHelpTest {
    @Before
    fun setUp() = LoginTestSupport.setUp()

    @Test
    fun l8_loginCodeHelpMail() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ContractEmailView(host)
        view.contractView()
        view.setEmailParam("+1 5550100", "15550100")
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val address = dialog.findViewById<TextView>(R.id.addressValueTv)
        assertEquals("sms@telegram.org\nrecover@telegram.org", address.text.toString())
        dialog.findViewById<View>(R.id.addressCopyBtn).performClick()
        val clip = (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("sms@telegram.org,recover@telegram.org", clip.getItemAt(0).text.toString())
    }
}
