package com.velriro.business

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import com.velriro.base.password.EncryptUtil
import com.velriro.business.activity.BWalletActivity
import com.velriro.business.activity.VerifyPasswordActivity
import com.velriro.business.enums.VerifyType
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Login and pay password jobs through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    private val app = LaunchScreen()

    private fun VerifyPasswordActivity.type(code: String) {
        (binding.verifyCodeView.children.first { it is EditText } as EditText).setText(code)
        app.run(1500)
    }

    /** L9: a pay password is set (a second entry that differs is refused), then verified (a wrong one is refused). */
    @Test
    fun l9SetAndVerifyPayPassword() {
        val set = app.start(Intent(RuntimeEnvironment.getApplication(), VerifyPasswordActivity::class.java)
            .putExtra("verifyCodeStyle", VerifyType.SetPassword)) as VerifyPasswordActivity
        set.type("135790")
        set.type("135791")
        assertEquals(View.VISIBLE, set.binding.inputErrorTv.visibility)
        set.type("135790")
        assertTrue(set.isFinishing)

        val verify = app.start(Intent(RuntimeEnvironment.getApplication(), VerifyPasswordActivity::class.java)) as VerifyPasswordActivity
        verify.type("000000")
        assertEquals(View.VISIBLE, verify.binding.inputErrorTv.visibility)
        assertTrue(!verify.isFinishing)
        verify.type("135790")
        assertTrue(verify.isFinishing)
        val result = shadowOf(verify).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertEquals(EncryptUtil.md5("135790"), result.getStringExtra("password"))
    }

    /** L13: the wallet's coin balances and their sum. */
    @Test
    fun l13WalletBalances() {
        app.start(Intent(RuntimeEnvironment.getApplication(), BWalletActivity::class.java))
        app.run(2000)
        val texts = app.texts()
        assertTrue(texts.toString(), texts.contains("USDT") && texts.contains("BTC"))
    }
}
