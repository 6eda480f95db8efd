/*
 * Connects the wallet module to the host app. registerWalletProvider installs a WalletProvider
 * whose methods forward navigation requests to the view. It also supplies the activity, device id,
 * account id, DNS resolver, event reporting and QR bitmaps. getDAppJsConfig picks a dapp
 * inject-script URL, falling back to a cached one, and downloads it on a background coroutine.
 */
package com.velriro.business.presenter

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velriro.base.util.AppUtil
import com.velriro.base.util.QrUtil
import com.velriro.business.repo.buried.BuriedRepo
import com.h.android.HAndroid
import com.h.android.http.OkhttpDns
import com.h.android.presenter.HPresenter
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Dns
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.provider.WalletProvider
import t.wallet.twallet.util.EthereumUtils
import t.wallet.twallet.util.SPUtils
import t.wallet.twalletcode.interfaces.CallBack

class BtokWalletActivityPresenter(
    lifecycleOwner: LifecycleOwner,
    view: ViewListener,
    val wrapperActivity: FragmentActivity
) :
    HPresenter<BtokWalletActivityPresenter.ViewListener>(lifecycleOwner, view) {

    interface ViewListener {
        fun openChatActivity(groupKey: String)
        fun openBrowser(url: String)
        fun openExternalBrowser(url: String)
        fun logoutWalletByUser()
        fun dappConfigLoadSuccess(url: String)
        fun openLoginActivity()
    }

    /**
     * Swallows every exception from the download coroutine, so a failed download is silent and
     * does not crash the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Each forwarding method uses view?., so calls that arrive after the view is gone do nothing.
     */
    fun registerWalletProvider() {
        OpenApiProvider.registerWalletProvider(object : WalletProvider {
            override fun getWrapperActivity(): FragmentActivity {
                return wrapperActivity
            }

            override fun getQrCode(address: String, callBack: CallBack) {
                // The emitted 1 is passed through as createQrCodeBitmap's third argument. The
                // bitmap is built on an IO thread, delivered to the callback on the main thread,
                // and dropped if the lifecycle owner ends first.
                Observable.just(1)
                    .map {
                        QrUtil.createQrCodeBitmap(
                            address,
                            this@BtokWalletActivityPresenter,
                            it
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(HAndroid.autoDisposable(lifecycleOwner))
                    .subscribe {
                        QrUtil.sendQrCodeResult(callBack, it)
                    }
            }

            override fun getAppDeviceId(): String {
                return AppUtil.getDeviceId()
            }

            override fun getAccountId(): String? {
                return TMessageProvider.getInstance().tgId
            }

            override fun openChatActivity(groupKey: String) {
                view?.openChatActivity(groupKey)
            }

            override fun openExternalBrowser(url: String) {
                view?.openExternalBrowser(url)
            }

            override fun openBrowser(url: String) {
                view?.openBrowser(url)
            }

            override fun dappConfigLoadSuccess(url: String) {
                view?.dappConfigLoadSuccess(url)
            }

            override fun reportWalletEvent(
                context: Context,
                key: String,
                paramPair: List<Pair<String, Any>>
            ) {
                BuriedRepo.addBuried(context, key, paramPair)
            }

            override fun logoutWalletByUser() {
                view?.logoutWalletByUser()
            }

            override fun getDohObject(): Dns {
                // Returns OkhttpDns.INSTANCE on every call, so the wallet module always gets the
                // same Dns object.
                return OkhttpDns.INSTANCE
            }

            override fun openLoginActivity() {
                view?.openLoginActivity()
            }
        })
    }

    private fun fetchDappInjectJsFile(url: String) {
        // Each call starts a fresh IO-dispatcher scope that is not tied to the lifecycle, so the
        // download runs on after the owner ends; failures go to exceptionHandler.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            EthereumUtils.downloadDappInjectJs(url)
        }
    }

    fun getDAppJsConfig(url: String) {
        Log.d("BtokWalletAndTgWrapperActivityTag", "getDAppJsConfig url is $url")
        // An empty url falls back to the cached DAPP_CONFIG_DOWNLOAD_KEY value. For example, url
        // "" with an empty cache returns without downloading, while a non-empty cache value is
        // downloaded instead.
        if (url.isEmpty()) {
            val cacheConfig =
                SPUtils.get("DAPP_CONFIG_DOWNLOAD_KEY", "") as String
            Log.d("BtokWalletAndTgWrapperActivityTag", "cache getDAppJsConfig url is $cacheConfig")
            if (cacheConfig.isEmpty()) {
                return
            }
            fetchDappInjectJsFile(cacheConfig)
            return
        }
        fetchDappInjectJsFile(url)
    }

}
