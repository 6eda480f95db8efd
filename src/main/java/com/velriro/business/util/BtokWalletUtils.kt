/*
 * Wraps three things: wallet queries on UiTarget, a tab switch posted over the event bus, and a
 * bind-address API call. The bind call sends its request on an io thread and delivers the result
 * on the main thread. It also shows a progress HUD and is disposed with the given lifecycle owner.
 * Success and failure go to the same callback, with failures reported as code -1.
 */
package com.velriro.business.util

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LifecycleOwner

import btok.business.provider.model.DidAddressStatusEntity

import com.velriro.base.api.ParamPack
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.DidApiService
import com.velriro.business.notification.model.EventSwitchTab
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.HLog
import com.telvetec.provider.TMessageProvider

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import t.wallet.twallet.UiTarget

object BtokWalletUtils {

    /**
     * 获取当前账户的钱包地址列表
     */
    fun getWalletAddressList(): MutableList<DidAddressStatusEntity> {
        val addressList = mutableListOf<DidAddressStatusEntity>()
        UiTarget.getCurrentAccountWalletList()?.forEach {
            // Each wallet becomes a DidAddressStatusEntity, with zeros, empty strings and true
            // filling the fields the wallet list does not provide; a null list gives an empty
            // result.
            addressList.add(DidAddressStatusEntity(it.address, 0, 0, "", "", true, it.id))
        }
        return addressList
    }

    /**
     * 判断当前用户是否已登录钱包
     */
    fun isBtokWalletHasLogin(): Boolean {
        val currentIsLogin = UiTarget.isWalletLogin()
        HLog.i("isBtokWalletHasLogin value is $currentIsLogin")
        return currentIsLogin
    }

    /**
     * 获取当前用户登录的钱包地址
     */
    fun getCurrentWalletAddress(): String {
        // An absent wallet or address yields an empty string, never null.
        val currentIsLogin = UiTarget.getCurrentWallet(TMessageProvider.getInstance().getTgId())?.address ?: ""
        HLog.i("isBtokWalletHasLogin value is $currentIsLogin")
        return currentIsLogin
    }

    fun jumpWalletLoginTab(context: Context) {
        // Only a live Activity is finished and the tab-switch event posted; any other Context, or
        // one that is already finishing or destroyed, does nothing.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            context.finish()
            EventBusBtok.get().post(EventSwitchTab(1, 0, false))
        }
    }

    /**
     * 绑定钱包地址
     * @param address 绑定的地址
     */
    fun bindBtokWalletAddress(address: String, encryptData: String, lifecycleOwner: LifecycleOwner, callBack: (String, Int) -> Unit) {
        HApiManager.get().getApiService(DidApiService::class.java).bindingUserAddress(
            ParamPack.Builder().add("address", address).add("sign", encryptData).add("signMsg", "Btok Wallet").add("walletType", "").build()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(HAndroid.autoDisposable(lifecycleOwner)).subscribe({
                // A null message becomes "", and the server's code is passed through unchanged.
                callBack.invoke(it.msg ?: "", it.code)
            }, {
                HLog.i("bindBtokWalletAddress error: ${it.message}")
                callBack.invoke(it.message ?: "", -1)
            })
    }
}
