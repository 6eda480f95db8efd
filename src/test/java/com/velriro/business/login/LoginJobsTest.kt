package com.velriro.business.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.BtokBusinessRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.h.android.utils.SharePrefrenceUtil
import com.google.gson.JsonParser
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.module.CountryModel
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.password.EncryptUtil
import com.velriro.business.activity.AuthorizationActivity
import com.velriro.business.activity.BWalletActivity
import com.velriro.business.activity.EmptyActivity
import com.velriro.business.activity.LoginByTelegramActivity
import com.velriro.business.activity.OpenWalletByPhoneActivity
import com.velriro.business.activity.SelectCountryActivity
import com.velriro.business.activity.SetPwdActivity
import com.velriro.business.activity.SpecialLoginCheckPasswordActivity
import com.velriro.business.activity.SpecialLoginLineDialogActivity
import com.velriro.business.activity.SpecialLoginSmsCodeActivity
import com.velriro.business.activity.VerifyPasswordActivity
import com.velriro.business.api.UrlConfig
import com.velriro.business.dialog.LoginTypeDialog
import com.velriro.business.dialog.OpenWalletDialog
import com.velriro.business.enums.VerifyType
import com.velriro.business.notification.model.EventB_QuitLoginByTgActivity
import com.velriro.business.presenter.BtokStartPagePresenter
import com.velriro.business.socket.WebSocketManager
import com.velriro.business.view.ContractEmailView
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Login, account and pay password, jobs L1-L13, through the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            // started through the JVM's own class loader: under Robolectric's loader it has no code source
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }

        /** A call to the stand-in as the app makes it. */
        fun call(path: String, json: String): JsonObject {
            val c = URL("https://api1.service-a.example/$path").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.write(json.toByteArray())
            return c.inputStream.use { JsonParser.parseString(String(it.readAllBytes())).asJsonObject }
        }

        /** The last code the stand-in "sent by SMS" for a purpose (reset, bind, change, cloud). */
        fun sms(purpose: String): String = call("stub/sms", "{\"purpose\":\"$purpose\"}").get("data").asString

        fun tgId(): String = TMessageProvider.getInstance().tgId

        fun state(name: String): String = call("stub/state", "{\"name\":\"$name\"}").get("data").toString()

        /** The user's pay password in the stand-in, as if set before. */
        fun payPassword(password: String?) {
            val data = call("stub/state", "{\"name\":\"login\"}").get("data")
            val login = if (data != null && data.isJsonObject) data.asJsonObject else JsonObject()
            if (!login.has("users")) login.add("users", JsonObject())
            val user = JsonObject()
            user.addProperty("phone", "5550100")
            user.addProperty("nationCode", "1")
            if (password != null) user.addProperty("password", EncryptUtil.md5(password))
            login.getAsJsonObject("users").add(tgId(), user)
            call("stub/put", "{\"name\":\"login\",\"value\":$login}")
        }

        /** The cloud account's 2FA password in the stand-in (none: the code step goes on to the QR step). */
        fun cloudPassword(password: String?) {
            val data = call("stub/state", "{\"name\":\"login\"}").get("data")
            val login = if (data != null && data.isJsonObject) data.asJsonObject else JsonObject()
            if (password == null) login.remove("cloudPassword") else login.addProperty("cloudPassword", password)
            call("stub/put", "{\"name\":\"login\",\"value\":$login}")
            call("stub/put", "{\"name\":\"cloudPhone\",\"value\":{}}")
        }
    }

    private val app = LaunchScreen()
    private val context get() = RuntimeEnvironment.getApplication()

    /** Starts what a route navigation without a context started from the application, as the system would. */
    private fun startRouted(): Activity {
        app.run(500)
        val next = shadowOf(context).nextStartedActivity
        return if (next != null) app.start(next) else app.current()!!
    }

    /** The socket as the start page opens it, tied to the signed-in user as the host does on login. */
    fun socket() {
        val screen = app.start(Intent(context, AppCompatActivity::class.java)) as AppCompatActivity
        var ready = false
        BtokStartPagePresenter(screen, object : BtokStartPagePresenter.StartPageViewListener {
            override fun loadTelegramNetSuccess() {}
            override fun initServiceHostSuccess() {
                WebSocketManager.INSTANCE.initSingleWebSocket(UrlConfig.mainHost, 0, "")
                ready = true
            }
        }).getServiceHostConfig(screen)
        assertTrue(waitFor(10000) { ready })
        BtokBusinessProvider.get().initWebSocket(tgId().toLong())
        app.run(1500)
    }

    private fun VerifyPasswordActivity.type(code: String) {
        (binding.verifyCodeView.children.first { it is EditText } as EditText).setText(code)
        app.run(1500)
    }

    private fun waitFor(ms: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < end) app.run(200)
        return cond()
    }

    /** L1: the login type dialog; "normal" answers "0", "special" needs the agreement ticked and leads to the queue. */
    @Test
    fun l1ChooseLoginType() {
        val host = app.start(Intent(context, AppCompatActivity::class.java))
        var chosen = ""
        LoginTypeDialog(host).apply { callback = CallBackSingleListener { chosen = it } }.show()
        app.act("click:normalBtn")
        assertEquals("0", chosen)

        LoginTypeDialog(host).apply { mPhone = "+888 0100" }.show()
        app.run(300)
        assertFalse(app.find("specialBtn")!!.isEnabled)
        app.act("click:checkBox")
        app.act("click:specialBtn")
        app.act("click:Confirm")
        assertTrue(app.current() is SpecialLoginLineDialogActivity)
    }

    /** L2: the cloud-phone queue joins, the queue turn comes over the socket, and the code screen opens. */
    @Test
    fun l2QueueReachesTheCodeScreen() {
        socket()
        app.start(Intent(context, SpecialLoginLineDialogActivity::class.java).putExtra("INTENT_PHONE_NUMBER", "+1 555 0100"))
        assertTrue(waitFor { app.current() is SpecialLoginSmsCodeActivity })
        assertEquals("+1 555 0100", app.current()!!.intent.getStringExtra("INTENT_LOGIN_PHONE"))
    }

    /** L3: the SMS code of the cloud phone is checked and the login moves on to the QR step (token sent to the server). */
    @Test
    fun l3CodeLeadsToQrStep() {
        socket()
        cloudPassword(null)
        call("api/websocket/cmd", "{\"cmd\":2,\"data\":\"1-5550100\",\"telegramId\":\"${tgId()}\"}")
        app.start(Intent(context, SpecialLoginSmsCodeActivity::class.java)
            .putExtra("INTENT_LOGIN_TYPE", "LOGIN_VERIFICATION_CODE").putExtra("INTENT_LOGIN_PHONE", "+1 555 0100"))
        app.act("type:etPassword=" + sms("cloud"))
        app.act("click:nextButton")
        assertTrue(waitFor { state("cloudPhone").contains("qrToken") })
    }

    /** L4: the cloud account's 2FA password is checked; a wrong one shows the error line. */
    @Test
    fun l4TwoStepPassword() {
        socket()
        cloudPassword("secret")
        app.start(Intent(context, SpecialLoginCheckPasswordActivity::class.java).putExtra("INTENT_LOGIN_PHONE", "+1 555 0100"))
        app.act("type:etPassword=wrong")
        app.act("click:nextButton")
        assertTrue(waitFor { app.find("tvError") != null })
        app.act("type:etPassword=secret")
        app.act("click:nextButton")
        assertTrue(waitFor { state("cloudPhone").contains("qrToken") })
    }

    /** L5: the messenger login QR is shown with its countdown, and the screen closes when the host reports the login. */
    @Test
    fun l5LoginByMessengerQr() {
        val screen = app.start(Intent(context, LoginByTelegramActivity::class.java))
        app.run(1500)
        val time = screen.findViewById<android.widget.TextView>(com.velriro.business.R.id.tvTime).text.toString()
        assertTrue(time, time.toInt() in 1..30)
        EventBusBtok.get().post(EventB_QuitLoginByTgActivity(true))
        app.run(300)
        assertTrue(screen.isFinishing)
    }

    /** L6: a forced re-login logs the host out, shows the loading prompt while auto-login runs, then closes. */
    @Test
    fun l6ForcedReLogin() {
        SharePrefrenceUtil.setTextValue("pk_is_logined", true)
        BtokBusinessProvider.get().needLogin()
        app.run(500)
        val routed = shadowOf(context).nextStartedActivity
        assertEquals(EmptyActivity::class.java.name, routed.component!!.className)
        app.start(routed)
        assertTrue(waitFor { app.current() == null })
        assertFalse(SharePrefrenceUtil.getTextValueBooble("pk_is_logined"))
    }

    /** L7: the third-party app's name and permissions are shown; "authorize" returns the callback URL with the token. */
    @Test
    fun l7ThirdPartyAuthorization() {
        val screen = app.start(Intent(context, AuthorizationActivity::class.java)
            .putExtra("merchant_Id", "app-demo").putExtra("callback_url", "https://shop.example/cb"))
        app.run(1000)
        assertTrue(app.texts().contains("Demo Shop"))
        app.act("click:doAuth")
        app.run(1000)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val token = shadowOf(screen).resultIntent.getStringExtra("biytoken")
        assertEquals("https://shop.example/cb?biytoken=$token", shadowOf(screen).resultIntent.getStringExtra("newHttpUrl"))
    }

    /** L8: the login-code help link opens a mail to the messenger's support with the phone filled in. */
    @Test
    fun l8HelpEmail() {
        val host = app.start(Intent(context, AppCompatActivity::class.java))
        val view = ContractEmailView(host)
        view.contractView()
        view.setEmailParam("+1 555 0100", "15550100")
        (view.text as android.text.Spanned).getSpans(0, view.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(view)
        val sent = shadowOf(host).nextStartedActivity
        val mail = sent?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        if (mail != null) assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("+1 555 0100"))
        else assertTrue(app.texts().toString(), app.texts().any { it.contains("+1 555 0100") })
    }

    /** L9: a pay password is set (a second entry that differs is refused), then verified (a wrong one is refused). */
    @Test
    fun l9SetAndVerifyPayPassword() {
        payPassword(null)
        val set = app.start(Intent(context, VerifyPasswordActivity::class.java)
            .putExtra("verifyCodeStyle", VerifyType.SetPassword)) as VerifyPasswordActivity
        set.type("135790")
        set.type("135791")
        assertEquals(View.VISIBLE, set.binding.inputErrorTv.visibility)
        set.type("135790")
        assertTrue(set.isFinishing)

        val verify = app.start(Intent(context, VerifyPasswordActivity::class.java)) as VerifyPasswordActivity
        verify.type("000000")
        assertEquals(View.VISIBLE, verify.binding.inputErrorTv.visibility)
        assertFalse(verify.isFinishing)
        verify.type("135790")
        assertTrue(verify.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertEquals(EncryptUtil.md5("135790"), shadowOf(verify).resultIntent.getStringExtra("password"))
    }

    /** L10: "forgot" on the pay password leads to the SMS reset; code and the new password twice reset it. */
    @Test
    fun l10ResetPayPasswordBySms() {
        payPassword("111111")
        app.start(Intent(context, VerifyPasswordActivity::class.java))
        app.act("click:forgetPasswordTv")
        val reset = startRouted() as SetPwdActivity
        app.act("click:resendCodeTv")
        app.act("type:etCode=" + sms("reset"))
        app.act("type:etpwd=246802")
        app.act("type:etRepwd=246802")
        app.act("click:tvDone")
        app.run(1000)
        assertTrue(reset.isFinishing)
        assertEquals(200, call("wallet/trx-password/check/v2", "{\"telegramId\":\"${tgId()}\",\"password\":\"${EncryptUtil.md5("246802")}\"}").get("code").asInt)
    }

    /** L11: "open wallet" leads to the phone screen; resend counts down; the SMS code opens the wallet and its login token is kept. */
    @Test
    fun l11OpenWalletByPhone() {
        val host = app.start(Intent(context, AppCompatActivity::class.java))
        OpenWalletDialog(host).show()
        app.run(300)
        app.act("click:confirmBtn")
        val screen = startRouted() as OpenWalletByPhoneActivity
        app.act("click:resendCodeTv")
        app.run(1500)
        assertTrue(screen.binding!!.resendCodeTv.text.toString(), Regex("Resend \\d+").matches(screen.binding!!.resendCodeTv.text))
        app.act("type:verifyCodeEt=" + sms("reset"))
        app.act("click:" + context.getString(com.velriro.business.R.string.done))
        app.run(1000)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertNotNull(btok.business.provider.BtokBusinessDbProvider.get().getUserTokenFromDb(tgId().toLong()))
    }

    /** L12: the country picker, reached by its route, filters by name and returns the country picked. */
    @Test
    fun l12PickCountry() {
        val host = app.start(Intent(context, AppCompatActivity::class.java))
        ARouter.getInstance().build("/btokBusiness/selectCountry").with(Bundle()).navigation(host, 100)
        app.run(500)
        val picker = app.current() as SelectCountryActivity
        app.run(1000)
        app.act("type:searchEt=germ")
        val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(com.velriro.business.R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.run(300)
        val country = shadowOf(picker).resultIntent.getSerializableExtra("CountryModel") as CountryModel
        assertEquals("49", country.code)
    }

    /** L13: the wallet's coin balances and their sum. */
    @Test
    fun l13WalletBalances() {
        app.start(Intent(context, BWalletActivity::class.java))
        app.run(2000)
        val texts = app.texts()
        assertTrue(texts.toString(), texts.contains("USDT") && texts.contains("BTC"))
    }
}
