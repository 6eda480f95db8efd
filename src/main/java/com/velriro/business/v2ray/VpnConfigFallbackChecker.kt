/*
 * Applies a fetched config only when the cached one was empty, so a usable cache is never replaced
 * here.
 */
package com.velriro.business.v2ray

import com.velriro.base.module.ProxyEntity
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import kotlin.Pair

internal class VpnConfigFallbackChecker(private val cacheProxy: ProxyEntity) :
    Function1<ProxyEntity, ProxyEntity> {
    override fun invoke(proxy: ProxyEntity): ProxyEntity {
        if (cacheProxy.firstProxyType.length == 0) {
            // A fetched config with no type or an empty first list is recorded as a NoVpnError
            // event instead of being applied.
            if (proxy.firstProxyType.length <= 0 || proxy.first.isEmpty()) {
                BuriedRepo.addBuried(EventId.NoVpnError, Pair("vpn_error", "vpn_error"))
            } else {
                V2rayDispatch.setVpnConfig(proxy)
            }
        }
        return proxy
    }
}
