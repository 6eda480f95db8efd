package com.velriro.business

import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.provider.ThirdSdkProvider
import com.velriro.base.provider.ThirdSdkProviderStandIn
import com.velriro.base.router.GoogleRouter
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** P7: a buried event reaches the statistics provider that the Application's route tables name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReportingTest {

    @Test
    fun buriedEventReachesProvider() {
        RuntimeEnvironment.getApplication()
        assertTrue(ARouter.getInstance().build(GoogleRouter.ThirdSdkRouterUrl).navigation() is ThirdSdkProvider)
        val before = ThirdSdkProviderStandIn.events.size
        BuriedRepo.addBuried(EventId.HostSource, "host" to "api1.service-a.example", "weight" to 1)
        BuriedRepo.addBuried(RuntimeEnvironment.getApplication(), EventId.VpnResult.name, listOf("vpn" to true))
        val events = ThirdSdkProviderStandIn.events.drop(before)
        assertEquals(listOf("HostSource", "VpnResult"), events.map { it.first })
        assertEquals("api1.service-a.example", events[0].second["host"])
        assertEquals("true", events[1].second["vpn"])
        assertTrue((events[0].second["time"] as String).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }
}
