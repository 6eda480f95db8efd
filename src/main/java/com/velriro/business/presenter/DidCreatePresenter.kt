/*
 * Sends DID requests through DidApiService on the io scheduler and reports results to a
 * ViewListener on the main thread, with each subscription tied to the lifecycle owner.
 * bindUserAddress sends a signed wallet address and hands the returned number to
 * bindAddressSuccess. canJoinAction forwards whiteStatus to the view. getIconOnline fetches icon
 * config only while the stored preference is empty. The three calls are independent, and none
 * relies on another's result.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import btok.business.provider.model.JoinActionModule
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.DidApiService
import com.velriro.business.module.BindDidAddressModel
import com.velriro.business.repo.CommonConfigRepo
import com.velriro.business.util.BtokSharePreferencesUtil
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DidCreatePresenter(lifecycleOwner: LifecycleOwner, view: ViewListener?) :
    HPresenter<DidCreatePresenter.ViewListener>(lifecycleOwner, view) {

    fun bindUserAddress(
        encryptData: String,
        address: String,
        walletName: String,
        message: String
    ) {
        // The keys do not follow the parameter names one to one: sign takes encryptData, signMsg
        // takes message and walletType takes walletName.
        HApiManager.get().getApiService(DidApiService::class.java).bindingUserAddress(
            ParamPack.Builder()
                .add("address", address)
                .add("sign", encryptData)
                .add("signMsg", message)
                .add("walletType", walletName)
                .build()
        )
            .map(BtokResponseFunction<BindDidAddressModel>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // view is nullable, so the number is dropped when no listener was given.
                view?.bindAddressSuccess(it.number)
            }
    }

    fun canJoinAction() {
        HApiManager.get()
            .getApiService(DidApiService::class.java).canJoinAction()
            .map(BtokResponseFunction<JoinActionModule>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ t ->
                view?.canJoinAction(t.whiteStatus)
            }, { })
    }

    fun getIconOnline() {
        // The fetch runs only while no value is stored, and the subscription from subscribe() is
        // not kept or bound to the lifecycle owner.
        if (BtokSharePreferencesUtil.getIconOnline().isEmpty()) {
            CommonConfigRepo.get().getIconOnline().subscribe()
        }
    }

    interface ViewListener {
        fun canJoinAction(can: Boolean)

        fun bindAddressSuccess(number: String)
    }
}
