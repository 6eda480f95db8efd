/*
 * Schedules red packet banner show and close events from the most recent banner record, using one
 * DispatchQueue held by a single shared instance. update() posts "show_banner" at once and then
 * reschedules. Rescheduling clears the queue, computes the delays until the record's start and end
 * times, and posts runnables only for positive delays. When the close runnable fires it posts
 * "close_banner" and reschedules. The next cycle follows whatever record is most recent at that
 * moment.
 */
package com.velriro.business.controller

import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.DispatchQueue
import com.velriro.business.db.redpacketad.RedPacketBannerManager
import com.velriro.business.notification.model.EventB_RedPacketBanner
import kotlin.LazyThreadSafetyMode

//红包广告计时相关控制器（单例）
class RedPacketAdGlobalTimeController {
    companion object {
        val INSTANCE: RedPacketAdGlobalTimeController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RedPacketAdGlobalTimeController()
        }
    }

    @Volatile
    private var timerQueue = DispatchQueue("timerQueue")

    private val showBannerTimer = Runnable {
        EventBusBtok.get().post(
            EventB_RedPacketBanner(
                "show_banner"
            )
        )
    }
    private val closeBannerTimer = Runnable {
        EventBusBtok.get().post(
            EventB_RedPacketBanner(
                "close_banner"
            )
        )
        // Rescheduling here chains banner periods: after one closes, timers for the next recent
        // record are set.
        updateTimer()
    }

    private fun updateTimer() {
        // The queue is cleared before posting so earlier show or close runnables are not left
        // alongside the new ones.
        timerQueue.cleanupQueue()
        val recentDelayList = getRecentDataDelay()
        // Example: start 5,000 ms ahead and end 65,000 ms ahead schedule show at 5 s and close at
        // 65 s; a start already passed gives a negative delay, so only close is scheduled.
        if (recentDelayList.size >= 2) {
            val showDelay = recentDelayList[0]
            val closeDelay = recentDelayList[1]
            if (showDelay > 0) {
                timerQueue.postRunnable(showBannerTimer, showDelay)
            }
            if (closeDelay > 0) {
                timerQueue.postRunnable(closeBannerTimer, closeDelay)
            }
        }
    }

    fun update() {
        EventBusBtok.get().post(
            EventB_RedPacketBanner(
                "show_banner"
            )
        )
        updateTimer()
    }

    private fun getRecentDataDelay(): List<Long> {
        val resList: MutableList<Long> = mutableListOf()
        val recentData = RedPacketBannerManager.INSTANCE.getRecentData()
        if (recentData != null) {
            val nowTime = System.currentTimeMillis()
            // A missing start or end time counts as 0, which yields a large negative delay, so
            // that timer is skipped.
            val showDelay = (recentData.startTime ?: 0) - nowTime
            val closeDelay = (recentData.endTime ?: 0) - nowTime
            resList.add(showDelay)
            resList.add(closeDelay)
        }
        // Empty when no record exists, which makes updateTimer schedule nothing.
        return resList
    }
}
