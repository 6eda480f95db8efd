/*
 * Picks the start ad to show from a cached list. On the first call of each new day that has a
 * topType 1 ad, a random one wins. Otherwise the ads rotate in order through a stored index. The
 * list must be non-empty, since first() throws on an empty list.
 */
package com.velriro.business.presenter

import com.velriro.business.module.StartAdModel
import com.h.android.utils.SharePrefrenceUtil
import com.h.android.utils.SharedPreferencesManager
import com.h.android.utils.TimeUtil

internal object StartAdListFromCacheFilter : (List<StartAdModel>) -> StartAdModel {
    override fun invoke(adList: List<StartAdModel>): StartAdModel {
        val lastShowTopAdTime = SharedPreferencesManager.get().getTextValue("TOP_AD_SHOW_IN_DAY")
        val mdDateCurrenrDate = TimeUtil.getTimeStr(System.currentTimeMillis(), "MM-dd")
        // The saved day is stored only when a top ad is returned.
        if (lastShowTopAdTime != mdDateCurrenrDate) {
            val topAdList = adList.filter { it.topType == 1 }
            if (topAdList.isNotEmpty()) {
                val topAd = topAdList.random()
                SharedPreferencesManager.get().setTextValue("TOP_AD_SHOW_IN_DAY", mdDateCurrenrDate)
                return topAd
            }
        }
        // Example with 3 ads: a stored 1 gives index 2, which is saved and returned. The next call
        // gives 3, which is out of range, so the index resets to 0 and the first ad is returned. A
        // top-ad day leaves this rotation untouched.
        val lastIndex = SharePrefrenceUtil.getTextValueInteger("LAST_AD_SHOW_INDEX", 0) + 1
        return if (adList.size > lastIndex) {
            SharePrefrenceUtil.setTextValue("LAST_AD_SHOW_INDEX", lastIndex)
            adList[lastIndex]
        } else {
            SharePrefrenceUtil.setTextValue("LAST_AD_SHOW_INDEX", 0)
            adList.first()
        }
    }
}
