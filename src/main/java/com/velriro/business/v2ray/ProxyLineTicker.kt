/*
 * Handles each tick of a repeating timer, ignoring the tick value: on the first tick it reuses the
 * saved proxy line if it has an address and a password, and on every later tick it asks
 * V2rayDispatch for a new line.
 */
package com.velriro.business.v2ray

import com.velriro.base.module.Proxy
import com.h.android.utils.HLog
import com.h.android.utils.SharePrefrenceUtil
import kotlin.jvm.internal.Ref

internal class ProxyLineTicker(private val intervalCount: Ref.IntRef) : Function1<Long, Unit> {
    override fun invoke(l: Long) {
        HLog.e("=proxy=已轮训" + intervalCount.element + "=次==")
        // Only the tick that sees the counter at 0 reads the saved line, so ticks 0, 1 and 2 give
        // one reuse attempt and then two dispatches.
        if (intervalCount.element == 0) {
            val proxyValue: String? = SharePrefrenceUtil.getTextValue("proxy")
            if (!proxyValue.isNullOrEmpty()) {
                val proxy: Proxy = V2rayDispatch.mGson.fromJson(proxyValue, Proxy::class.java)
                if (proxy.address.isNullOrEmpty()) {
                    V2rayDispatch.dispatchProxyLine()
                } else if (proxy.password.isNullOrEmpty()) {
                    V2rayDispatch.dispatchProxyLine()
                } else {
                    V2rayDispatch.switchProxyLine(proxy)
                }
            } else {
                V2rayDispatch.dispatchProxyLine()
            }
        } else {
            V2rayDispatch.dispatchProxyLine()
        }
        // The counter goes up after the choice is made, so the first call sees 0 and the shared
        // counter holds the number of finished ticks.
        val ref: Ref.IntRef = intervalCount
        ref.element = ref.element + 1
    }
}
