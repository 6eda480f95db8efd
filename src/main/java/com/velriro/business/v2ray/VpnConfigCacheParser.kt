/*
 * Turns cached config text into a ProxyEntity and registers it when it has a first proxy type and
 * a non-empty first list.
 */
package com.velriro.business.v2ray

import com.velriro.base.module.ProxyEntity
import java.util.ArrayList

internal object VpnConfigCacheParser : Function1<String, ProxyEntity> {
    override fun invoke(cacheText: String): ProxyEntity {
        try {
            val cacheProxy: ProxyEntity? = V2rayDispatch.mGson.fromJson(cacheText, ProxyEntity::class.java)
            if (cacheProxy != null && cacheProxy.firstProxyType.length > 0 && !cacheProxy.first.isEmpty()) {
                V2rayDispatch.setVpnConfig(cacheProxy)
                return cacheProxy
            }
        } catch (e: Exception) {
        }
        // Invalid text and parse errors both end here with an empty entity, whose blank
        // firstProxyType marks "no cache" to the later stages.
        return ProxyEntity(ArrayList(), "", ArrayList(), "")
    }
}
