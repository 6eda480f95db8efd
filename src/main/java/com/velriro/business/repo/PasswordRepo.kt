/*
 * Checks wallet registration and payment-password status against the wallet API, checks the local
 * login flag, and fetches the bots to open after login. Each method returns a cold Observable that
 * does its work only when subscribed. Server replies pass through BtokResponseFunction before
 * being mapped to a boolean or a model. Once the server reports code 2, the payment-password
 * result is cached in shared preferences, so later checks skip the network. autoLogin adds each
 * returned bot id to loginBotIds, which is shared by all callers.
 */
package com.velriro.business.repo

import androidx.fragment.app.FragmentActivity
import btok.business.provider.BusinessReportApiProvider
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.WalletApiService
import com.velriro.business.module.BotLoginInfoModel
import btok.business.provider.BtokBusinessProvider
import com.h.android.http.HApiManager
import com.h.android.utils.SharePrefrenceUtil
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 钱包通用repo
 */
object PasswordRepo {


    /**
     * CopyOnWriteArraySet allows reads and adds from different threads, and a repeated id is
     * stored once; this object only adds to it and never clears it.
     */
    val loginBotIds: MutableSet<Long> = CopyOnWriteArraySet()

    //检测注册状态
    fun isRegisterWallet(): Observable<Boolean> {
        val nationCode = TMessageProvider.getInstance().nationCode
        val phoneNumber = TMessageProvider.getInstance().phoneNumber

        val apiService = HApiManager.get().getApiService(
            WalletApiService::class.java
        )
        return apiService.walletRegisterCheck(phoneNumber,nationCode)
            .map(BtokResponseFunction()).subscribeOn(Schedulers.io())
            .map {
               // Any nonzero status counts as registered, so 1 or 2 gives true and 0 gives false.
               return@map it!=0
            }
    }

    //检测是否设置支付密码，返回码为2时记录为已设置
    fun hasSetPasswordCheck(): Observable<Boolean> {
        // Only true is ever cached, so a user without a password is rechecked over the network on
        // every call.
        if (SharePrefrenceUtil.getTextValueBooble("pk_is_set_pay_password")){
            return Observable.just(true)
        }
        val nationCode = TMessageProvider.getInstance().nationCode
        val phoneNumber = TMessageProvider.getInstance().phoneNumber

        val apiService = HApiManager.get().getApiService(
            WalletApiService::class.java
        )
        return apiService.walletRegisterCheck(phoneNumber, nationCode)
            .map(BtokResponseFunction()).subscribeOn(Schedulers.io())
            .map {
                 // Code 1 (registered but no password) gives false here.
                 if (it==2){
                     SharePrefrenceUtil.setTextValue("pk_is_set_pay_password",true)
                     return@map true
                 }
                return@map false
            }
    }

    fun isLogin(): Observable<Boolean> {
        return Observable
            .fromCallable {
                // The flag is read at subscription time, not when isLogin() is called.
                SharePrefrenceUtil.getTextValueBooble("pk_is_logined")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { isLogin ->
                if (isLogin.not()) {
                    // This runs on the main thread because of the observeOn above.
                    BtokBusinessProvider.get().needLogin()
                    return@map false
                }
                return@map true
            }
            .flatMap {
                if (it) {
                    // A logged-in user yields true only when checkType is exactly "NO_CHANGE".
                    BusinessReportApiProvider.get().reportUserInfo().map { info ->
                        return@map info.checkType == "NO_CHANGE"
                    }
                } else {
                    Observable.just(false)
                }
            }
    }

    fun autoLogin(
        fragmentActivity: FragmentActivity
    ): Observable<BotLoginInfoModel> {
        return HApiManager.get().getApiService(WalletApiService::class.java)
            .getLoginRobot(ParamPack.Builder().build()).map(
                BtokResponseFunction()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { info ->
                Observable.just(
                    BotLoginInfoModel(
                        isNeedNavigation = info.idList.isNullOrEmpty().not(), info
                    )
                )
            }
            //只保留需要跳转的情况
            .filter { model ->
                if (model.isNeedNavigation.not()) {
                    // With a null or empty idList the stream completes without emitting, so
                    // subscribers get no model.
                    return@filter false
                }
                return@filter true
            }
            .flatMap { Observable.just(it) }
            // the user's login bots, which the host asks for (getLoginBotIds)
            .doOnNext { loginBotIds.addAll(it.idList.orEmpty()) }
            .flatMap { Observable.just(it) }
            .doOnError { }
            .doOnNext { }
            .doOnNext { }

    }
}
