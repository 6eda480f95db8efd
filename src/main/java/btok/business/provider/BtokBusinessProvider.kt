/*
 * Declares the ARouter service contract for business-level actions such as login state, proxy and
 * connection control, and exposes one lazily resolved implementation through get(). The companion
 * also owns webViewProxyPort, a process-wide value that the default updateProxyPort writes, so
 * every implementation and caller shares the same port.
 */
package btok.business.provider

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import btok.business.provider.model.Doh

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.module.Proxy

import io.reactivex.Observable

interface BtokBusinessProvider : IProvider {
    companion object {
        private var instance: BtokBusinessProvider? = null
        /**
         * Stays -1 until updateProxyPort runs; as a companion var it is shared, not held per
         * instance.
         */
        var webViewProxyPort = -1

        private fun getInstance(): BtokBusinessProvider {
            // Resolved by route path on the first call only and reused after that; a null
            // navigation result makes the cast throw and leaves the field unset.
            if (instance == null) {
                instance =
                    ARouter.getInstance().build("/btokBusiness/businessProvider").navigation() as BtokBusinessProvider
            }
            return instance!!
        }

        fun get(): BtokBusinessProvider {
            return getInstance()
        }

        fun getPuntoApi(): PuntoApi = PuntoApi
    }

    //需要登陆
    fun needLogin()

    //开启链接telegram的重试机制
    fun restartDispatchRunnable(isCancel: Boolean)

    fun connectTelegramIfVpn(resetProxyLevel: Boolean, lifecycleOwner: LifecycleOwner)

    fun cancelProxyDispatch()

    fun isLoginWalletFromLocal(): Boolean

    fun isLoginWallet(fragmentActivity: FragmentActivity? = null): Observable<Boolean>

    fun loginOut()

    fun startSetPwsActivity(context: Context)

    fun queryOwnNft()

    fun fixTag(describe: String = "")

    fun setV2rayProxy(proxy: Proxy?, port: Int)

    fun switchHttpHost(
        context: Context,
        callback: CallBackSingleListener<String>
    )

    fun initWebSocket(tgId: Long)

    fun initDotSdk(application: Context, hosts: List<String>?, doh: Doh)


    fun copyTelegramId(context: Context, telegramId: String)

    fun toChildFunction(): Observable<String>

    fun updateProxyPort(port: Int) {
        webViewProxyPort = port
    }

}
