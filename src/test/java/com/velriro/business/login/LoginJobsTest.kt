package com.velriro.business.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.BusinessApiProvider
import com.google.gson.JsonObject
import com.h.android.utils.SharePrefrenceUtil
import com.google.gson.JsonParser
import com.telvetec.provider.TMessageProvider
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
import com.velriro.business.activity.WebViewActivity
import com.velriro.base.provider.ThirdSdkProviderStandIn
import btok.business.provider.BtokBusinessDbProvider
import btok.business.provider.BtokBusinessRouter
import com.velriro.business.api.UrlConfig
import com.velriro.business.enums.VerifyType
import com.velriro.business.notification.model.EventB_wallet_Login
import com.velriro.business.provider.BtokBusinessApiProviderImpl
import com.velriro.business.presenter.BtokStartPagePresenter
import com.velriro.business.socket.WebSocketManager
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.TLRPC
import org.telegram.ui.LaunchActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/** Login, account and pay password, through the program's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        /** What the stand-in has written to its log so far (requests, SMS). */
        fun backendLog(): String = java.io.File(java.io.File(System.getProperty("jdk.net.hosts.file", "target/backend/hosts"))
            .absoluteFile.parentFile, "backend.log").readText()

        /** The user without a wallet in the stand-in. */
        fun walletUser() {
            val login = JsonParser.parseString(state("login")).asJsonObject
            if (!login.has("users")) login.add("users", JsonObject())
            login.getAsJsonObject("users").add(tgId(), JsonObject())
            call("stub/put", "{\"name\":\"login\",\"value\":$login}")
        }
    }

    private val app = LaunchScreen()
    private val context get() = RuntimeEnvironment.getApplication()

    /** Each job starts with the host's account signed in as its seeded user. */
    @Before
    fun signedIn() {
        UserConfig.getInstance(0).setCurrentUser(org.telegram.messenger.MessagesController.getInstance(0).getUser(1000001))
    }

    /** Its screens closed as the system would at the end: their QR polls stop and reach no later job. */
    @After
    fun closed() {
        app.close()
    }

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
        assertTrue(waitFor(10000) { call("stub/state", "{\"name\":\"socketLog\"}").get("data")?.toString().orEmpty().contains("{\"cmd\":1,") })
        app.run(500)
    }

    /** The host signed out from its settings (the own profile's "Log out"): its login screen. */
    private fun signedOut(): LaunchActivity {
        val host = app.start(Intent(context, LaunchActivity::class.java)) as LaunchActivity
        assertTrue(waitFor { BtokBusinessUiProvider.get().getEnhanceLoginEnable() && BusinessApiProvider.get().isRentNumberUrlAvailable() })
        app.act("click:Me")
        app.act("click:rl_person")
        app.act("click:Log out")
        return host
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

    /**
     * The host's login screen refuses no number and asks the login type for the one typed: "normal" is the host's
     * code login (a wrong code refused, the SMS code signs in), "special" needs the agreement ticked and leads to the queue.
     */
    @Test
    fun chooseLoginType() {
        signedOut()
        app.act("click:Next")
        assertTrue(app.texts().contains("Enter your phone number"))
        app.act("type:login_phone=+86 13800000001")
        app.act("click:Next")
        assertFalse(app.find("specialBtn")!!.isEnabled)
        app.act("click:normalBtn")
        app.act("type:login_code=00000")
        app.act("click:Sign in")
        assertTrue(app.texts().contains("Invalid code"))
        app.act("sms:login_code")
        app.act("click:Sign in")
        assertEquals(1000001L, UserConfig.getInstance(0).clientUserId)
        assertTrue(app.texts().contains("Mia Chen"))

        signedOut()
        app.act("type:login_phone=+888 0100")
        app.act("click:Next")
        app.act("click:checkBox")
        app.act("click:specialBtn")
        app.act("click:Confirm")
        assertTrue(app.current() is SpecialLoginLineDialogActivity)
    }

    /** The cloud-phone queue joins, the queue turn comes over the socket, and the code screen opens. */
    @Test
    fun queueReachesTheCodeScreen() {
        socket()
        app.start(Intent(context, SpecialLoginLineDialogActivity::class.java).putExtra("INTENT_PHONE_NUMBER", "+1 555 0199"))
        assertTrue(waitFor { app.current() is SpecialLoginSmsCodeActivity })
        assertEquals("+1 555 0199", app.current()!!.intent.getStringExtra("INTENT_LOGIN_PHONE"))
    }

    /** The SMS code of the cloud phone is checked and the login moves on to the QR step (token sent to the server). */
    @Test
    fun codeLeadsToQrStep() {
        socket()
        cloudPassword(null)
        call("api/websocket/cmd", "{\"cmd\":2,\"data\":\"1-5550199\",\"telegramId\":\"${tgId()}\"}")
        app.start(Intent(context, SpecialLoginSmsCodeActivity::class.java)
            .putExtra("INTENT_LOGIN_TYPE", "LOGIN_VERIFICATION_CODE").putExtra("INTENT_LOGIN_PHONE", "+1 555 0199"))
        app.act("type:etPassword=" + sms("cloud"))
        app.act("click:nextButton")
        assertTrue(waitFor { state("cloudPhone").contains("qrToken") })
    }

    /** The cloud account's 2FA password is checked; a wrong one shows the error line. */
    @Test
    fun twoStepPassword() {
        socket()
        cloudPassword("secret")
        app.start(Intent(context, SpecialLoginCheckPasswordActivity::class.java).putExtra("INTENT_LOGIN_PHONE", "+1 555 0199"))
        app.act("type:etPassword=wrong")
        app.act("click:nextButton")
        assertTrue(waitFor { app.find("tvError") != null })
        app.act("type:etPassword=secret")
        app.act("click:nextButton")
        assertTrue(waitFor { state("cloudPhone").contains("qrToken") })
    }

    /** The host's "Log in by QR code" shows the login QR with its countdown; the user's other phone scans it and the host signs in. */
    @Test
    fun loginByMessengerQr() {
        signedOut()
        app.act("click:Log in by QR code")
        app.act("click:" + context.getString(com.velriro.business.R.string.tg_login_title))
        app.run(1500)
        val screen = app.current() as LoginByTelegramActivity
        val time = screen.findViewById<android.widget.TextView>(com.velriro.business.R.id.tvTime).text.toString()
        assertTrue(time, time.toInt() in 1..30)
        // the code drawn once its image is loaded
        assertTrue(waitFor { runCatching { app.act("scan") }.isSuccess })
        assertTrue(waitFor(10000) { UserConfig.getInstance(0).isClientActivated })
        app.run(300)
        assertTrue(screen.isFinishing)
    }

    /**
     * The cloud phone logging into the user's account ends the user's session on the server; the next request
     * leads to the re-login prompt, which logs the modules out and in again (a new session).
     */
    @Test
    fun forcedReLogin() {
        SharePrefrenceUtil.setTextValue("pk_is_logined", true)
        cloudPassword(null)
        call("api/websocket/cmd", "{\"cmd\":2,\"data\":\"86-13800000001\"}")
        call("api/websocket/cmd", "{\"cmd\":7}")
        call("api/websocket/cmd", "{\"cmd\":3,\"data\":\"${sms("cloud")}\"}")
        BtokBusinessApiProviderImpl.get().walletRegisterCheck().onErrorReturnItem(0).blockingFirst()
        app.run(500)
        val routed = shadowOf(context).nextStartedActivity
        assertEquals(EmptyActivity::class.java.name, routed.component!!.className)
        app.start(routed)
        assertTrue(waitFor { app.current() == null })
        assertFalse(SharePrefrenceUtil.getTextValueBooble("pk_is_logined"))
        assertFalse(state("login").contains("sessionEnded"))
    }

    /** A merchant's link to the authorization page opens it in the host; "authorize" sends the callback URL with the token back to the merchant. */
    @Test
    fun thirdPartyAuthorization() {
        val link = BusinessApiProvider.get().getAuthorizationHost() + "?merchant_Id=app-demo&callback_url=https://shop.example/cb"
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, LaunchActivity::class.java))
        app.run(1000)
        val screen = app.current() as AuthorizationActivity
        assertTrue(app.texts().contains("Demo Shop"))
        app.act("click:doAuth")
        app.run(1000)
        val token = shadowOf(screen).resultIntent.getStringExtra("biytoken")
        assertEquals("https://shop.example/cb?biytoken=$token", app.outside()!!.dataString)
    }

    /** Without a callback link: the authorization still hands back its token. */
    @Test
    fun authorizationWithoutCallback() {
        val link = BusinessApiProvider.get().getAuthorizationHost() + "?merchant_Id=app-demo"
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, LaunchActivity::class.java))
        app.run(1000)
        val screen = app.current() as AuthorizationActivity
        app.act("click:doAuth")
        app.run(1000)
        assertNotNull(shadowOf(screen).resultIntent?.getStringExtra("biytoken"))
    }

    /** On the host's code step, the login-code help link opens a mail to the messenger's support with the phone filled in. */
    @Test
    fun helpEmail() {
        signedOut()
        app.act("type:login_phone=+1 555 0123")
        app.act("click:Next")
        app.act("click:normalBtn")
        app.act("click:login_help")
        val mail = app.outside()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        if (mail != null) assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("+1 555 0123"))
        else assertTrue(app.texts().toString(), app.texts().any { it.contains("+1 555 0123") })
    }

    /** A pay password is set (a second entry that differs is refused), then verified (a wrong one is refused). */
    @Test
    fun setAndVerifyPayPassword() {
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

    /** "forgot" on the pay password leads to the SMS reset; code and the new password twice reset it. */
    @Test
    fun resetPayPasswordBySms() {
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

    /** Without a wallet, the host's "Pay password" entry offers opening it: the phone screen (resend counts down, a wrong code refused), then its login token is kept and the pay password is set. */
    @Test
    fun openWalletByPhone() {
        walletUser()
        app.start(Intent(context, LaunchActivity::class.java))
        app.act("click:Me")
        app.act("click:rl_person")
        app.act("click:Pay password")
        app.run(1000)
        app.act("click:confirmBtn")
        assertTrue(app.current() is OpenWalletByPhoneActivity)
        app.act("click:resendCodeTv")
        app.run(1500)
        assertTrue(Regex("Resend \\d+").matches((app.find("resendCodeTv") as android.widget.TextView).text))
        app.act("type:verifyCodeEt=000000")
        app.act("click:" + context.getString(com.velriro.business.R.string.done))
        assertTrue(app.current() is OpenWalletByPhoneActivity)
        app.act("type:verifyCodeEt=" + sms("reset"))
        app.act("click:" + context.getString(com.velriro.business.R.string.done))
        app.run(1000)
        assertNotNull(btok.business.provider.BtokBusinessDbProvider.get().getUserTokenFromDb(tgId().toLong()))
        val set = app.current() as VerifyPasswordActivity
        set.type("135790")
        set.type("135790")
        assertEquals("2", call("user/wallet/check/v2", "{\"telegramId\":\"${tgId()}\"}").get("data").asString)
    }

    /** An anonymous number's wallet asks for a real phone first; its country picker filters by name and the code picked binds the phone. */
    @Test
    fun pickCountry() {
        walletUser()
        val host = app.start(Intent(context, LaunchActivity::class.java)) as LaunchActivity
        val anonymous = TLRPC.User()
        anonymous.id = tgId().toLong()
        anonymous.phone = "8880000100"
        UserConfig.getInstance(0).setCurrentUser(anonymous)
        BtokBusinessUiProvider.get().toVerifyPassword(host)
        app.run(1000)
        app.act("click:confirm")
        val picker = app.current() as SelectCountryActivity
        app.run(1000)
        app.act("type:searchEt=germ")
        val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(com.velriro.business.R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.run(500)
        app.act("type:phoneInputEt=15123456")
        app.act("click:resendCodeTv")
        app.act("type:verifyCodeEt=" + sms("bind"))
        app.act("click:" + context.getString(com.velriro.business.R.string.done))
        assertTrue(state("login"), state("login").contains("\"nationCode\":\"49\""))
    }

    /** The wallet opened (the modules report it), the host shows its coin balances and their sum. */
    @Test
    fun walletBalances() {
        app.start(Intent(context, LaunchActivity::class.java))
        EventBusBtok.get().post(EventB_wallet_Login())
        app.run(500)
        assertTrue(app.current() is BWalletActivity)
        assertTrue(app.texts().toString(), waitFor { app.texts().contains("USDT") && app.texts().contains("BTC") })
    }

    /** The modules' cloud-phone button on the host's login screen reports "1": the number typed (none refused), their e-mail agreement, then the queue. */
    @Test
    fun cloudPhoneButton() {
        signedOut()
        val button = context.getString(com.velriro.business.R.string.login_type_special)
        app.act("click:$button")
        assertTrue(app.texts().contains("Enter your phone number"))
        app.act("type:login_phone=+86 13800000001")
        app.act("click:$button")
        app.act("click:Confirm")
        assertTrue(app.current() is SpecialLoginLineDialogActivity)
        assertEquals("+86 13800000001", app.current()!!.intent.getStringExtra("INTENT_PHONE_NUMBER"))
    }

    /** The host's country list is the bridge's; the code picked starts the number typed, which gets the login code and signs up. */
    @Test
    fun countryList() {
        signedOut()
        app.act("click:Country")
        app.act("click:Germany +49")
        app.act("type:login_phone=15123456")
        app.act("click:Next")
        app.act("click:normalBtn")
        app.act("sms:login_code")
        app.act("click:Sign in")
        assertEquals("4915123456", UserConfig.getInstance(0).currentUser.phone)
    }

    /** An account with a cloud password asks it after the code: a wrong one is refused, the right one signs in, and the modules refresh the user. */
    @Test
    fun cloudPasswordAfterCode() {
        signedOut()
        app.act("type:login_phone=+86 13800000002")
        app.act("click:Next")
        app.act("click:normalBtn")
        app.act("sms:login_code")
        app.act("click:Sign in")
        assertFalse(UserConfig.getInstance(0).isClientActivated)
        app.act("type:login_password=000000")
        app.act("click:Continue")
        app.run(1500)
        assertFalse(UserConfig.getInstance(0).isClientActivated)
        app.act("type:login_password=123456")
        app.act("click:Continue")
        assertTrue(waitFor { UserConfig.getInstance(0).clientUserId == 1000002L })
        assertTrue(waitFor { backendLog().contains("saltByTid user=1000002") })
    }

    /** Renting a number: the modules' agreement, their rent page at stage 1 with the number; the rent done is kept, so the next opens stage 2 without asking again. */
    @Test
    fun rentNumber() {
        signedOut()
        app.act("type:login_phone=+1 555 0100")
        app.act("click:Rent a number")
        app.act("click:" + context.getString(com.velriro.business.R.string.agree))
        assertTrue(waitFor { app.current() is WebViewActivity })
        val page = app.current() as WebViewActivity
        assertEquals("15550100", page.phoneNumber)
        assertEquals("1", page.rentNumberPageType)
        app.act("js:android.onButtonClick('Phone')")
        app.run(500)
        app.act("click:Code of the rented number")
        assertTrue(waitFor { app.current() is WebViewActivity && app.current() !== page })
        assertEquals("2", (app.current() as WebViewActivity).rentNumberPageType)
    }

    /**
     * The cloud phone's QR login of an account with a cloud password: the messenger asks for it, the host opens the
     * modules' cloud-phone password page (loginTest), the cloud phone enters it for the new session, the host signs in
     * and reports a QR login.
     */
    @Test
    fun cloudPhoneAsksSessionPassword() {
        signedOut()
        socket()
        cloudPassword("123456")
        call("api/websocket/cmd", "{\"cmd\":2,\"data\":\"86-13800000002\",\"telegramId\":\"${tgId()}\"}")
        call("api/websocket/cmd", "{\"cmd\":7,\"telegramId\":\"${tgId()}\"}")
        call("api/websocket/cmd", "{\"cmd\":3,\"data\":\"${sms("cloud")}\",\"telegramId\":\"${tgId()}\"}")
        val first = app.start(Intent(context, SpecialLoginCheckPasswordActivity::class.java).putExtra("INTENT_LOGIN_PHONE", "+86 13800000002"))
        app.act("type:etPassword=123456")
        app.act("click:nextButton")
        // the cloud phone enters the password, takes the host's QR code, and the host's next poll asks for the password: some 20 s
        assertTrue(waitFor(40000) { app.current().let { it is SpecialLoginCheckPasswordActivity && it !== first } })
        val before = ThirdSdkProviderStandIn.events.size
        app.act("type:etPassword=123456")
        app.act("click:nextButton")
        assertTrue(waitFor(15000) { UserConfig.getInstance(0).clientUserId == 1000002L })
        assertTrue(ThirdSdkProviderStandIn.events.drop(before).any { it.first == "LoginTelegramByProxy" && it.second["loginStatus"] == "QR_CODE" })
    }

    /** "Log in on the messenger's page" opens the modules' page of the config login_telegram_config. */
    @Test
    fun messengerPage() {
        signedOut()
        app.act("click:Log in on the messenger's page")
        assertTrue(waitFor { app.current() is WebViewActivity })
        assertEquals("https://www.app-official.example/login-telegram", app.current()!!.intent.getStringExtra("url"))
    }

    /** The forced re-login has the modules fetch the user's login bots; the host's chat with one logs in through it: its login token kept, its chat gone. */
    @Test
    fun loginThroughLoginBot() {
        app.start(Intent(context, LaunchActivity::class.java))
        app.start(Intent(context, EmptyActivity::class.java).putExtra("ModuleEmptyRouter", BtokBusinessRouter.ModuleEmptyRouter.Type.NeedLogin))
        assertTrue(waitFor { BtokBusinessDbProvider.get().getLoginBotIds()!!.contains(1000100L) })
        assertTrue(waitFor { app.current() is LaunchActivity })
        app.act("click:Velriro Login")
        app.act("click:Log in")
        assertTrue(waitFor { !BtokBusinessDbProvider.get().getUserTokenFromDb(1000001L).isNullOrEmpty() })
        assertTrue(state("login").contains(BtokBusinessDbProvider.get().getUserTokenFromDb(1000001L)!!))
        assertTrue(org.telegram.messenger.MessagesController.getInstance(0).getAllDialogs().none { it.id == 1000100L })
    }
}
