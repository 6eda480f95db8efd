/*
 * Writes a fetched config as JSON into the private api directory, choosing the file name by login
 * state.
 */
package com.velriro.business.v2ray

import com.velriro.base.module.ProxyEntity
import com.h.android.HFileService
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.ArrayList

internal class VpnConfigSaver(private val resetProxyLevel: Boolean) :
    Function1<ProxyEntity, ObservableSource<out Any>> {
    override fun invoke(proxy: ProxyEntity): ObservableSource<out Any> {
        // A blank type means there is nothing to store, so no file is written and any existing
        // cache file is left as it was.
        if (proxy.firstProxyType.length == 0) {
            return Observable.just(ProxyEntity(ArrayList(), "", ArrayList(), ""))
        }
        val info: String = V2rayDispatch.mGson.toJson(proxy)
        // A reset, or a session without Telegram login, writes the no-login cache file; only a
        // logged-in call without reset writes cache_v2_net_config.json.
        return if (resetProxyLevel || !V2rayDispatch.isLoginTelegram) {
            HFileService.get()
                .savePrivateContent(arrayOf("api"), "cache_no_login_v2_net_config.json", info, false)
        } else {
            HFileService.get().savePrivateContent(arrayOf("api"), "cache_v2_net_config.json", info, false)
        }
    }
}
