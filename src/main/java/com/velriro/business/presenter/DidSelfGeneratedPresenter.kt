package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ConfirmAddressLogService
import com.velriro.business.api.DidApiService
import com.velriro.business.api.GetVerifyCoinsService
import com.velriro.business.module.BindAddressHashVerifyEntity
import com.velriro.business.module.api.DidAddressResponse
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.google.gson.JsonElement
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The self-generated DID: an address proves itself by a transfer of the exact amount the backend
 * names. The steps: the coins that can verify, submit address and coin, confirm or cancel the
 * transfer, poll the address's verification, and mark the result seen.
 */
class DidSelfGeneratedPresenter(lifecycleOwner: LifecycleOwner, view: DidSelfGeneratedViewListener?) :
    HPresenter<DidSelfGeneratedPresenter.DidSelfGeneratedViewListener>(lifecycleOwner, view) {

    private val api get() = HApiManager.get().getApiService(DidApiService::class.java)

    /** The names of the coins an address can be verified with (did/getVerifyCoins). */
    fun getVerifyCoins() {
        HApiManager.get().getApiService(GetVerifyCoinsService::class.java).getVerifyCoinsService()
            .map(BtokResponseFunction<List<String>>(emptyList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe { view?.getVerifyCoins(it) }
    }

    /** Submits the address and coin; a refusal's message goes to the address hint. */
    fun bindAddressHashVerify(address: String, coinName: String) {
        api.bindAddressHashVerify(ParamPack.Builder().add("address", address).add("coinName", coinName).build())
            .map(BtokResponseFunction<BindAddressHashVerifyEntity>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ view?.bindAddressHashVerifySuccess(it) }, { view?.bindAddressHashVerifyFail(it.message ?: "") })
    }

    /** operateType CONFIRM (the user is transferring) or CANCEL; the view hears which one went through. */
    fun bindAddressConfirmCanel(address: String, coinName: String, operateType: String) {
        api.bindAddressConfirmCancel(
            ParamPack.Builder().add("address", address).add("coinName", coinName).add("operateType", operateType).build()
        )
            .map(BtokResponseFunction<JsonElement>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe { view?.bindAddressConfirmCanelOperateType(operateType) }
    }

    /** The verification of this address among the user's (did/listVerifyAddresses); nothing while it isn't listed. */
    fun getDidAddressBeingVerified(address: String) {
        api.getListVerifyAddresses(ParamPack.Builder().build())
            .map(BtokResponseFunction<List<DidAddressVerifyResponse>>(emptyList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ list ->
                list.firstOrNull { it.address.equals(address, true) }?.let { view?.getDidAddressBeingVerified(it) }
            }, {})
    }

    /** Whether the user has an address bound already (did/listBindAddresses): then the DID is there and the transfer only adds one. */
    fun getUserDidBindInfo() {
        api.getListBindAddresses()
            .map(BtokResponseFunction<List<DidAddressResponse>>(emptyList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe { if (it.isNotEmpty()) view?.hadBindAdress() else view?.hadNotBindAdress() }
    }

    /** Marks the verification result seen; the view gets back what it passed. */
    fun confirmAddressLog(logId: Int, success: Boolean, clickCloseImg: Boolean) {
        HApiManager.get().getApiService(ConfirmAddressLogService::class.java).confirmAddressService(logId)
            .map(BtokResponseFunction<Boolean>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe { view?.confirmAddressLog(success, clickCloseImg) }
    }

    interface DidSelfGeneratedViewListener {
        fun getVerifyCoins(coinList: List<String>)

        fun bindAddressHashVerifySuccess(data: BindAddressHashVerifyEntity)

        fun bindAddressHashVerifyFail(message: String)

        fun bindAddressConfirmCanelOperateType(operateType: String)

        fun getDidAddressBeingVerified(data: DidAddressVerifyResponse)

        fun hadBindAdress()

        fun hadNotBindAdress()

        fun confirmAddressLog(success: Boolean, clickCloseImg: Boolean)
    }
}
