/*
 * Implements the business provider registered under the ARouter route
 * "/btokBusiness/businessProvider". It covers login-state handling, wallet login checks, backend
 * environment switching, v2ray proxy control and DNS resolver setup. Login state is the
 * shared-preference flag "pk_is_logined" together with the token stored per tgId in
 * BtokUserManager. isLoginWalletFromLocal reads that flag, and loginOut and clearAccountData reset
 * it. isLoginWallet and toChildFunction both start from the top activity of HAndroid's activity
 * stack and fall back to PasswordRepo.autoLogin when the local flag is false. The v2ray methods
 * only forward to MultiProcessV2ray.
 */
package com.velriro.business.provider

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import btok.business.provider.BtokBusinessDbProvider
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.BtokBusinessRouter
import btok.business.provider.model.Doh
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.pdns.DNSResolver
import com.velriro.base.dialog.BaseAlertDialog
import com.velriro.base.exception.DataErrorException
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.module.Proxy
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.url.ServiceHost
import com.velriro.base.util.ServiceSharedPreferenceUtil
import com.velriro.business.R
import com.velriro.business.activity.EmptyActivity
import com.velriro.business.activity.SetPwdActivity
import com.velriro.business.api.WalletApiService
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.db.user.BtokUserManager
import com.velriro.business.notification.model.EventProxyChanged
import com.velriro.business.repo.PasswordRepo
import com.velriro.business.socket.WebSocketManager
import com.velriro.business.util.BtokSharePreferencesUtil
import com.velriro.business.v2ray.MultiProcessV2ray
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.SharePrefrenceUtil
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Route(path = "/btokBusiness/businessProvider")
class BtokBusinessProviderImpl : BtokBusinessProvider {
    companion object {
        private var instance: BtokBusinessProviderImpl? = null

        /**
         * Caches the first object ARouter returns for the same route this class is annotated with.
         * If navigation yields null or another type, the cast throws.
         */
        fun get(): BtokBusinessProviderImpl {
            if (instance == null) {
                instance = ARouter.getInstance().build("/btokBusiness/businessProvider").navigation() as BtokBusinessProviderImpl
            }
            return instance!!
        }
    }

    override fun init(context: Context?) {

    }

    override fun needLogin() {
        val topActivity = HAndroid.getActivityStackProvider()?.topActivity
        // When the login placeholder screen is already showing and not finishing, a repeated call
        // does nothing instead of stacking a second one.
        if (topActivity is EmptyActivity && !topActivity.isFinishing) {
            return
        }
        // Local login state is cleared before activities are closed and the placeholder opens, so
        // screens reading the flag afterwards see a logged-out state.
        loginOut()
        HAndroid.getActivityStackProvider()?.allActivity?.forEach {
            // Matching is a case-insensitive substring test on the class name, so any activity
            // whose name contains one of these three words stays open.
            if (!it.javaClass.name.contains("LaunchActivity", true) &&
                !it.javaClass.name.contains("BtokWalletAndTgWrapperActivity", true) &&
                !it.javaClass.name.contains("BtokWalletMainActivity", true)) {
                it.finish()
            }
        }
        var bundle = Bundle()
        // The NeedLogin type tells the empty screen which mode to show.
        bundle.putSerializable("ModuleEmptyRouter", BtokBusinessRouter.ModuleEmptyRouter.Type.NeedLogin)
        ARouter.getInstance().build("/btokBusiness/empty")
            .with(bundle)
            .navigation()
    }

    override fun startSetPwsActivity(context: Context) {
        context.startActivity(Intent(context, SetPwdActivity::class.java))
    }

    override fun isLoginWallet(fragmentActivity: FragmentActivity?): Observable<Boolean> {
        val topActivity = HAndroid.getActivityStackProvider()?.topActivity
        if (topActivity != null) {
            var activity: Activity = topActivity
            Log.i("HHHHA", "status is ${activity.javaClass.name}" )
            // If the top activity's class name contains "engagelab" and the caller passed an
            // activity, that activity is used instead. Otherwise the top activity itself is used.
            activity.javaClass.name?.also {
                if (it.contains("engagelab") && fragmentActivity != null) {
                    activity = fragmentActivity
                }
            }

            // Both this branch and an empty stack return an error Observable rather than throwing.
            if (activity !is FragmentActivity) {
                return Observable.error(DataErrorException("data error"))
            }
            Log.i("HHHHA", "isLoginWalletFromLocal is ${isLoginWalletFromLocal()}" )
            if (isLoginWalletFromLocal()) {
                return Observable.just(true)
            } else {
                // The value emitted by autoLogin is ignored, and the flag is re-read after it
                // emits. The result therefore reflects whatever autoLogin stored, for example
                // false if the flag is still unset.
                return PasswordRepo.autoLogin(activity as FragmentActivity)
                    .map {
                        isLoginWalletFromLocal()
                    }
            }

        } else {
            return Observable.error(DataErrorException("data error"))
        }

    }

    /**
     * Emits a single "" only when the server's registration check returns 2. Every other path
     * completes without emitting a value or returns an error.
     */
    override fun toChildFunction(): Observable<String> {
        val topActivity = HAndroid.getActivityStackProvider()?.topActivity
        if (topActivity != null) {
            if (topActivity !is FragmentActivity) {
                return Observable.error(DataErrorException("data error"))
            }
            // When not logged in locally, autoLogin is started with a progress HUD, but this
            // method returns an empty Observable at once without waiting for it.
            if (!isLoginWalletFromLocal()) {
                PasswordRepo.autoLogin(topActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(HAndroid.bindToProgressHud(topActivity))
                    .subscribe()
                return Observable.empty()
            }
            return TMessageProvider.getInstance().getUserInfo()
                .let {
                    HApiManager.get().getApiService(WalletApiService::class.java).walletRegisterCheck(
                        it.phone ?: "-",
                        it.phoneCode ?: "-"
                    )
                        .map(BtokResponseFunction())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Status 0 starts an autoLogin in the background, and the following
                            // filter drops that value so nothing further is logged or emitted.
                            if (it == 0) {
                                PasswordRepo.autoLogin(topActivity)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(HAndroid.bindToProgressHud(topActivity))
                                    .subscribe()
                            }
                        }
                        .filter {
                            it != 0
                        }
                        .doOnNext {
                            // Any non-zero status other than 2 logs validateFail, for example 1
                            // logs validateFail with "false". Status 2 logs validatePass with
                            // "true", so the third argument always matches the branch taken.
                            if (it != 2) {
                                BuyKeySuccessLogEvent().logEvent(
                                    BuyKeySuccessLogEvent.RPage.validCheckStatus,
                                    BuyKeySuccessLogEvent.REvent.validateFail,
                                    (it == 2).toString()
                                )
                            } else {
                                BuyKeySuccessLogEvent().logEvent(
                                    BuyKeySuccessLogEvent.RPage.validCheckStatus,
                                    BuyKeySuccessLogEvent.REvent.validatePass,
                                    (it == 2).toString()
                                )
                            }
                        }
                        .filter {
                            it == 2
                        }
                        .compose(HAndroid.bindError())
                        .map { "" }
                }
        } else {
            return Observable.error(DataErrorException("data error"))
        }
    }

    override fun isLoginWalletFromLocal(): Boolean {
        return SharePrefrenceUtil.getTextValueBooble("pk_is_logined")
    }

    override fun loginOut() {
        val tgId = TMessageProvider.getInstance().tgId;
        // The stored token for the current tgId is overwritten with an empty string rather than
        // deleted.
        BtokUserManager.updateOrInsertTokenEntity(tgId.toLong(), "")
        SharePrefrenceUtil.setTextValue("pk_is_logined", false)
        SharePrefrenceUtil.setTextValue("pk_is_set_pay_password", false)
        // Along with the login flag, this also clears the pay-password flag and the stored salt,
        // which clearAccountData leaves untouched.
        SharePrefrenceUtil.setTextValue("encrypt_salt", "")
    }

    /**
     * Each of the four buttons runs the same three steps for its ServiceHost. It saves the service
     * id, clears account data, then calls back with "". The callback therefore runs after both the
     * host choice and the logout are stored.
     */
    override fun switchHttpHost(context: Context, callback: CallBackSingleListener<String>) {
        BaseAlertDialog(context)
            .setDialogMessage("Choose the environment you want to switch to")
            .setDialogTitle("Environmental choice")
            .cancelable(true)
            .addButton(ServiceHost.Official.serviceName, 0, R.dimen.text_size_10, object : BaseAlertDialog.ActionBarListener {
                override fun viewOnclickListener(textView: TextView) {
                    ServiceSharedPreferenceUtil.saveService(ServiceHost.Official.serviceId)
                    clearAccountData();
                    callback.onResult("")
                }
            })
            .addButton(ServiceHost.PreRelease.serviceName, 0, R.dimen.text_size_10, object : BaseAlertDialog.ActionBarListener {
                override fun viewOnclickListener(textView: TextView) {
                    ServiceSharedPreferenceUtil.saveService(ServiceHost.PreRelease.serviceId)
                    clearAccountData();
                    callback.onResult("")
                }
            })
            .addButton(ServiceHost.Dev.serviceName, 0, R.dimen.text_size_10, object : BaseAlertDialog.ActionBarListener {
                override fun viewOnclickListener(textView: TextView) {
                    ServiceSharedPreferenceUtil.saveService(ServiceHost.Dev.serviceId)
                    clearAccountData();
                    callback.onResult("")
                }
            })
            .addButton(ServiceHost.Test.serviceName, 0, R.dimen.text_size_10, object : BaseAlertDialog.ActionBarListener {
                override fun viewOnclickListener(textView: TextView) {
                    ServiceSharedPreferenceUtil.saveService(ServiceHost.Test.serviceId)
                    clearAccountData();
                    callback.onResult("")
                }
            })
            .show()
    }

    /**
     * Differs from loginOut: it writes the login flag through setTextValueSync and also removes
     * the cached black group version and join group urls. It keeps the pay-password flag and the
     * salt.
     */
    private fun clearAccountData() {
        val tgId = TMessageProvider.getInstance().tgId;
        BtokUserManager.updateOrInsertTokenEntity(tgId.toLong(), "")
        SharePrefrenceUtil.setTextValueSync("pk_is_logined", false)
        BtokSharePreferencesUtil.removeBlackGroupVersion()
        BtokSharePreferencesUtil.removeJoinGroupUrls()
    }

    override fun copyTelegramId(context: Context, telegramId: String) {

    }

    override fun setV2rayProxy(proxy: Proxy?, port: Int) {
        // A null proxy returns before MultiProcessV2ray is called, so the port is ignored.
        MultiProcessV2ray.setAndStartV2rayProxy(proxy ?: return, port)
    }

    override fun cancelProxyDispatch() {
        MultiProcessV2ray.cancelProxyDispatch()
    }

    override fun restartDispatchRunnable(isCancel: Boolean) {
        MultiProcessV2ray.restartDispatchRunnable(isCancel)
    }

    override fun connectTelegramIfVpn(resetProxyLevel: Boolean, lifecycleOwner: LifecycleOwner) {
        MultiProcessV2ray.connectTelegramIfVpn(resetProxyLevel, lifecycleOwner)
    }

    override fun initDotSdk(application: Context, hosts: List<String>?, doh: Doh) {
        // A status of 0 leaves DNSResolver uninitialised; every other value configures it and
        // preloads the hosts.
        if (doh.status == 0) {
            return
        }
        // Init runs first with the account id, and the secret and key id are set after it.
        DNSResolver.Init(application, doh.aid)
        DNSResolver.setAccessKeySecret(doh.sk)
        DNSResolver.setAccessKeyId(doh.ak)
        DNSResolver.setEnableShort(false)
        DNSResolver.setEnableIPv6(false)
        DNSResolver.setEnableCache(true)
        DNSResolver.setEnableSpeedTest(false)
        DNSResolver.setEnableSchedulePrefetch(false)
        DNSResolver.setMaxTtlCache(3600)
        DNSResolver.setSpeedPort(80)
        DNSResolver.setSchemaType("https")
        // A null host list becomes an empty array, so preloading still runs with nothing to fetch.
        DNSResolver.getInstance().preLoadDomains(hosts.orEmpty().toTypedArray())
    }

    override fun queryOwnNft() {
        // Triggers the owned-NFT refresh and ignores what it emits.
        NftDataManager.INSTANCE.updateOwnNft().subscribe()
    }

    override fun initWebSocket(tgId: Long) {
        // The token passed to the socket is the one stored in the database for this tgId.
        WebSocketManager.INSTANCE.updateTgInfoWhenLoginOrSwitchTgAccount(tgId, BtokBusinessDbProvider.get().getUserTokenFromDb(tgId))
    }

    override fun updateProxyPort(port: Int) {
        // After the inherited handling, EventProxyChanged carrying the new port is posted so
        // subscribers on EventBusBtok learn about the change.
        super.updateProxyPort(port)
        EventBusBtok.get().post(EventProxyChanged(port))
    }

    override fun fixTag(describe: String) {
    }

}
