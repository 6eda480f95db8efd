package com.velriro.business.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import com.velriro.base.password.EncryptUtil
import com.velriro.business.activity.OpenWalletByPhoneActivity
import com.velriro.business.activity.SetPwdActivity
import com.velriro.business.activity.SpecialLoginSmsCodeActivity
import com.velriro.business.activity.VerifyPasswordActivity
import com.velriro.business.login.LoginJobsTest.Companion.call
import com.velriro.business.login.LoginJobsTest.Companion.sms
import com.velriro.business.login.LoginJobsTest.Companion.tgId
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the login and pay password jobs rest on: wrong codes, wrong passwords and the lock after too many. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() = LoginJobsTest.up()
    }

    private val app = LaunchScreen()
    private val context get() = RuntimeEnvironment.getApplication()

    private fun checks(password: String) =
        call("wallet/trx-password/check/v2", "{\"telegramId\":\"${tgId()}\",\"password\":\"${EncryptUtil.md5(password)}\"}").get("code").asInt

    /** Resetting by SMS: differing passwords are refused before any request, a wrong code changes nothing. */
    @Test
    fun resetRefusesMismatchAndWrongCode() {
        LoginJobsTest.payPassword("111111")
        val reset = app.start(Intent(context, SetPwdActivity::class.java)) as SetPwdActivity
        app.act("click:resendCodeTv")
        val code = sms("reset")
        app.act("type:etCode=$code")
        app.act("type:etpwd=222222")
        app.act("type:etRepwd=222223")
        app.act("click:tvDone")
        app.run(500)
        assertFalse(reset.isFinishing)
        app.act("type:etRepwd=222222")
        app.act("type:etCode=" + (if (code == "000000") "000001" else "000000"))
        app.act("click:tvDone")
        app.run(1000)
        assertFalse(reset.isFinishing)
        assertEquals(200, checks("111111"))
    }

    /** Five wrong pay passwords lock it: the right one is refused too, until a reset by SMS. */
    @Test
    fun payPasswordLocksAfterFiveWrongTries() {
        LoginJobsTest.payPassword("333333")
        val verify = app.start(Intent(context, VerifyPasswordActivity::class.java)) as VerifyPasswordActivity
        val input = verify.binding.verifyCodeView.children.first { it is EditText } as EditText
        repeat(5) {
            input.setText("00000$it")
            app.run(800)
        }
        input.setText("333333")
        app.run(1000)
        assertFalse(verify.isFinishing)
        assertEquals(View.VISIBLE, verify.binding.inputErrorTv.visibility)
        assertTrue(checks("333333") != 200)
    }

    /** The cloud phone's code: a wrong one shows the wrong-code hint and the screen stays for another try. */
    @Test
    fun cloudPhoneWrongCode() {
        LoginJobsTest.cloudPassword(null)
        LoginJobsTest().socket()
        call("api/websocket/cmd", "{\"cmd\":2,\"data\":\"1-5550100\",\"telegramId\":\"${tgId()}\"}")
        val screen = app.start(Intent(context, SpecialLoginSmsCodeActivity::class.java)
            .putExtra("INTENT_LOGIN_TYPE", "LOGIN_VERIFICATION_CODE"))
        val code = sms("cloud")
        app.act("type:etPassword=" + (if (code == "00000") "00001" else "00000"))
        app.act("click:nextButton")
        app.run(1500)
        assertTrue(app.texts().toString(), app.texts().contains(context.getString(com.velriro.business.R.string.special_login_input_code_error)))
        assertFalse(screen.isFinishing)
    }

    /** Opening the wallet: an empty code is refused on the screen, a wrong one keeps the screen open. */
    @Test
    fun openWalletEmptyAndWrongCode() {
        val screen = app.start(Intent(context, OpenWalletByPhoneActivity::class.java)) as OpenWalletByPhoneActivity
        val done = context.getString(com.velriro.business.R.string.done)
        app.act("click:$done")
        assertEquals(View.VISIBLE, screen.binding!!.verifyCodeErrorTv.visibility)
        app.act("click:resendCodeTv")
        val code = sms("reset")
        app.act("type:verifyCodeEt=" + (if (code == "000000") "000001" else "000000"))
        app.act("click:$done")
        app.run(1000)
        assertFalse(screen.isFinishing)
    }

    /** The rent agreement declined: no rent page and nothing kept, so the next "Rent a number" asks again (an agreement accepted is not asked again). */
    @Test
    fun rentAgreementDeclinedAsksAgain() {
        app.start(Intent(context, org.telegram.ui.LaunchActivity::class.java))
        val end = System.currentTimeMillis() + 5000
        while (!btok.business.provider.BusinessApiProvider.get().isRentNumberUrlAvailable() && System.currentTimeMillis() < end) app.run(200)
        app.act("click:Me")
        app.act("click:rl_person")
        app.act("click:Log out")
        app.act("click:Rent a number")
        app.act("click:" + context.getString(com.velriro.business.R.string.disagree))
        app.run(500)
        assertTrue(app.current() is org.telegram.ui.LaunchActivity)
        app.act("click:Rent a number")
        assertTrue(app.texts().contains(context.getString(com.velriro.business.R.string.agree)))
    }
}
