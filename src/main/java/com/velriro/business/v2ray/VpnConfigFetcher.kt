/*
 * Requests the VPN config from the API and passes the result to VpnConfigFallbackChecker along
 * with the cached config that came before it.
 */
package com.velriro.business.v2ray

import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.ProxyEntity
import com.velriro.business.api.ApiService
import com.h.android.http.HApiManager
import io.reactivex.ObservableSource
import java.util.ArrayList

internal class VpnConfigFetcher(private val resetProxyLevel: Boolean) :
    Function1<ProxyEntity, ObservableSource<ProxyEntity>> {
    override fun invoke(cacheProxy: ProxyEntity): ObservableSource<ProxyEntity> {
        val pb = ParamPack.Builder()
        if (resetProxyLevel) {
            // When resetProxyLevel is set, the request parameters leave out the Telegram id.
            pb.deleteTelegramId()
        }
        val fallbackChecker = VpnConfigFallbackChecker(cacheProxy)
        // onErrorReturnItem turns request or response failures into an empty entity, so the stream
        // still emits and the checker records NoVpnError.
        return HApiManager.get().getApiService(ApiService::class.java).getSpecialVpnConfig(pb.build()).map(
            BtokResponseFunction()
        ).onErrorReturnItem(ProxyEntity(ArrayList(), "", ArrayList(), "")).map { fallbackChecker(it) }
    }
}
