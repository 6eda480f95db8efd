package com.velriro.business

import btok.business.provider.BtokBusinessDbProvider
import btok.business.provider.model.RedPacketConvert
import com.alibaba.android.arouter.launcher.ARouter
import com.h.android.HAndroid
import com.velriro.business.db.coin.CoinDetailManager
import com.velriro.business.provider.BtokBusinessDbProviderImpl
import com.velriro.business.repo.CoinDetailConfigRepo
import com.velriro.telegram.db.DBHelper
import com.velriro.telegram.model.AskRedPacketRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** P1 (the business db provider by its route, and HTTP through the hosts it gives) and P6 (the ORMLite DBHelper). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BusinessDataTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())
            backend.getMethod("start").invoke(null)
            backend.getMethod("reset").invoke(null)
        }
    }

    @Before
    fun app() {
        if (runCatching { HAndroid.getApplication() }.isFailure) HAndroid.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun p1DbProviderByRoute() {
        val db = ARouter.getInstance().build("/btokBusiness/ModuleDbRouter").navigation() as BtokBusinessDbProvider
        assertTrue(db is BtokBusinessDbProviderImpl)
        // wallet token per account; a blank token reads as none
        db.saveUserTokenDb(1000001L, "tok-1")
        assertEquals("tok-1", BtokBusinessDbProvider.get().getUserTokenFromDb(1000001L))
        db.saveUserTokenDb(1000001L, "")
        assertNull(db.getUserTokenFromDb(1000001L))
        // grabbed red packet records, status updated by code
        db.saveAskRedpacketRecord(RedPacketConvert().apply { redCode = "R-1"; coinName = "USDT"; status = "OPEN" })
        db.updateRedpacketStatus("R-1", "DONE")
        assertEquals("DONE", db.getAskRedpacketRecord("R-1")!!.status)
        assertNull(db.getAskRedpacketRecord("R-2"))
        // a business request goes to the host the provider names, and its answer is stored
        val coins = CoinDetailConfigRepo.get().getData().blockingFirst()
        assertEquals(listOf("USDT", "BTC"), coins.map { it.name })
        assertEquals("TRON", CoinDetailManager.get().queryByArray("usdt").first().chainName)
    }

    @Test
    fun p6OrmLiteDbHelper() {
        val dao = DBHelper.getInstance(RuntimeEnvironment.getApplication()).askRedpacketRecordDao
        dao.createOrUpdate(AskRedPacketRecord().apply { redCode = "R-9"; status = "OPEN"; redType = 2 })
        dao.createOrUpdate(AskRedPacketRecord().apply { redCode = "R-9"; status = "DONE"; redType = 2 })
        assertEquals(1L, dao.countOf())
        assertEquals("DONE", dao.queryForId("R-9").status)
    }
}
