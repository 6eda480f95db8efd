package com.velriro.business.repo.buried

import android.content.Context
import com.velriro.base.provider.ThirdSdkProvider
import com.h.android.utils.TimeUtil

object BuriedRepo {

    /**
     * Pairs are copied in order, so a repeated key keeps its last value. "time" is set afterwards
     * and overrides any caller value. With no provider, the event is dropped.
     */
    fun addBuried(eventId: EventId, vararg paramPair: Pair<String, Any>) {
        val paramMap = linkedMapOf<String, Any>()
        paramPair.forEach {
            paramMap[it.first] = it.second
        }
        paramMap["time"] = TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        ThirdSdkProvider.get()?.onEventObject(eventId = eventId.name, params = paramMap)
    }

    fun addBuried(context: Context, eventId: String, paramPair: List<Pair<String, Any>>) {
        // This overload sends every value as its toString() text.
        val paramMap = linkedMapOf<String, String>()
        paramPair.forEach {
            paramMap[it.first] = it.second.toString()
        }
        paramMap["time"] = TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        ThirdSdkProvider.get()?.onEventObject(context, eventId, paramMap)
    }
}
