package com.velriro.business

import android.content.Intent
import btok.business.provider.BtokBusinessDbProvider
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.BusinessApiProvider
import btok.business.provider.BusinessConfigProvider
import btok.business.provider.BusinessReportApiProvider
import btok.business.provider.model.Doh
import btok.business.provider.model.RedPacketConvert
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.business.activity.DidCreateActivity
import com.velriro.business.activity.SetPwdActivity
import com.velriro.business.db.coin.CoinDetailManager
import com.velriro.business.provider.BtokBusinessApiProviderImpl
import com.velriro.business.provider.BtokBusinessDbProviderImpl
import com.velriro.business.provider.BtokBusinessProviderImpl
import com.velriro.business.provider.BusinessConfigProviderImpl
import com.velriro.business.provider.BusinessReportApiProviderImpl
import com.velriro.business.repo.CoinDetailConfigRepo
import com.velriro.business.repo.JoinGroupUrlRepo
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.telegram.ui.LaunchActivity

/** The business providers, fetched by their routes from the running program, answer from its code and the stand-ins; the host's settings use them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h731dp-xhdpi")
class BusinessProvidersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    private fun route(path: String): Any? = ARouter.getInstance().build(path).navigation()

    @Test
    fun providersAnswerByRoute() {
        LaunchScreen().start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))

        // the db provider: wallet token per account (a blank one reads as none), red packet records by code
        val db = route("/btokBusiness/ModuleDbRouter") as BtokBusinessDbProvider
        assertTrue(db is BtokBusinessDbProviderImpl)
        db.saveUserTokenDb(1000001L, "tok-1")
        assertEquals("tok-1", BtokBusinessDbProvider.get().getUserTokenFromDb(1000001L))
        db.saveUserTokenDb(1000001L, "")
        assertNull(db.getUserTokenFromDb(1000001L))
        db.saveAskRedpacketRecord(RedPacketConvert().apply { redCode = "R-1"; coinName = "USDT"; status = "OPEN"; redType = 1; environment = 1L })
        db.updateRedpacketStatus("R-1", "DONE")
        assertEquals("DONE", db.getAskRedpacketRecord("R-1")!!.status)
        assertNull(db.getAskRedpacketRecord("R-2"))
        // a business request goes to the host the db provider names, and its answer is stored
        assertEquals(listOf("USDT", "BTC", "ETH", "BNB"), CoinDetailConfigRepo.get().getData().blockingFirst().map { it.name })
        assertEquals("TRON", CoinDetailManager.get().queryByArray("usdt").first().chainName)

        // the api provider by its route
        val api = route("/btokBusiness/businessHttpProvider") as BusinessApiProvider
        assertTrue(api is BtokBusinessApiProviderImpl)

        // the config provider: join-group links from the server's list
        val config = route("/btokBusiness/businessConfigProvider") as BusinessConfigProvider
        assertTrue(config is BusinessConfigProviderImpl)
        JoinGroupUrlRepo.get().initJoinGroupData()
        val deadline = System.currentTimeMillis() + 5000
        while (!config.isJoinGroupUrl("https://t.me.example/abc") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(config.isJoinGroupUrl("https://t.me.example/abc"))
        assertFalse(config.isJoinGroupUrl("https://phishing.example/abc"))

        // the report provider: a link report the server keeps
        val report = route("/btokBusiness/businessReportProvider") as BusinessReportApiProvider
        assertTrue(report is BusinessReportApiProviderImpl)
        assertTrue(report.linkReport(1001L, 1000001L, "https://phishing.example/x", 5, 1781000000).blockingFirst().asInt > 0)

        // the business provider: a local wallet login is gone after loginOut
        val business = route("/btokBusiness/businessProvider") as BtokBusinessProvider
        assertTrue(business is BtokBusinessProviderImpl)
        business.loginOut()
        assertFalse(business.isLoginWalletFromLocal())
    }

    /**
     * The host's settings ask the white list (a DID offered, which opens the DID page) and the third-party addresses'
     * check, and reset the pay password by SMS.
     */
    @Test
    fun hostSettingsAskAndResetThePayPassword() {
        val app = LaunchScreen()
        app.start(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        app.act("click:Me")
        app.act("click:rl_person")
        app.run(1000)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Get a DID", "Wallet addresses verified")))
        app.act("click:Get a DID")
        assertTrue(app.current() is DidCreateActivity)
        app.act("back")
        app.act("click:Reset pay password")
        assertTrue(app.current() is SetPwdActivity)
    }

    /** The DNS SDK stays off while the config's switch is 0: the HTTPDNS service is asked for no domain until it is 1. */
    @Test
    fun dnsSdkStaysOffWhileItsSwitchIsOff() {
        val business = route("/btokBusiness/businessProvider") as BtokBusinessProvider
        val queries = { backend("state", "dnsQueries").toString() }
        business.initDotSdk(RuntimeEnvironment.getApplication(), listOf("rule-probe.example"), Doh(0, "rule-account", "ak", "sk"))
        Thread.sleep(1000)
        assertFalse(queries().contains("rule-probe.example"))
        business.initDotSdk(RuntimeEnvironment.getApplication(), listOf("rule-probe.example"), Doh(1, "rule-account", "ak", "sk"))
        val deadline = System.currentTimeMillis() + 5000
        while (!queries().contains("\"name\":\"rule-probe.example\",\"uid\":\"rule-account\"") && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(queries().contains("\"name\":\"rule-probe.example\",\"uid\":\"rule-account\""))
    }

    private fun backend(name: String, vararg args: Any): Any? =
        Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader()).methods
            .first { it.name == name && it.parameterCount == args.size }.invoke(null, *args)
}
