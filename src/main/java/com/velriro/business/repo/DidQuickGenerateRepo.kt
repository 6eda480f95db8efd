package com.velriro.business.repo

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.DidQuickGenerateService
import com.velriro.business.module.BindDidAddressModel
import com.velriro.business.module.TpAddressVerifyEntity
import com.velriro.business.module.WalletConnectModel
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.WalletItemInfoModel
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Quick DID through a wallet app: the wallets offered, starting a connection, polling the
 * connections in progress, cancelling or closing one, and the DrataRo SDK's signed address. Each
 * answer goes to the listener on the main thread, while lifecycleOwner lives.
 */
class DidQuickGenerateRepo(private val lifecycleOwner: LifecycleOwner, private val listener: DidQuickGenerateListener) {

    private val service get() = HApiManager.get().getApiService(DidQuickGenerateService::class.java)

    private fun <T : Any> Observable<T>.toListener(progress: Boolean, onResult: (T) -> Unit) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let { if (progress) it.compose(HAndroid.bindToProgressHud(lifecycleOwner)) else it }
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe { onResult(it) }
    }

    fun getWalletList() {
        service.getWalletList().map(BtokResponseFunction<ArrayList<WalletItemInfoModel>>())
            .toListener(true) { listener.getWalletListSuccess(it) }
    }

    /** Starts a connection to the wallet app of the list entry id. */
    fun walletConnect(id: Int) {
        service.walletConnect(ParamPack.Builder().add("id", id).build())
            .map(BtokResponseFunction<WalletConnectModel>())
            .toListener(true) { listener.getWalletConnect(it) }
    }

    /** The connections in progress; with progress the wait is shown. */
    fun walletConnectList(progress: Boolean = false) {
        service.walletConnectList()
            .map(BtokResponseFunction<List<WalletConnectStatusModel>>())
            .toListener(progress) { listener.getWalletConnectList(it) }
    }

    fun canelConnect(id: Int, needJump: Boolean) {
        service.canelConnect(ParamPack.Builder().add("id", id).build())
            .map(BtokResponseFunction<Boolean>())
            .toListener(true) { listener.canelConnectSuccess(needJump) }
    }

    /** Closes a finished connection, so its result is not reported again. */
    fun closeConnect(id: Int, needJump: Boolean, needOpenAddressMananger: Boolean = false) {
        service.closeWalletStatus(ParamPack.Builder().add("id", id).build())
            .map(BtokResponseFunction<Boolean>())
            .toListener(true) { listener.closeConnectSuccess(needJump, needOpenAddressMananger) }
    }

    /** Binds the address the DrataRo wallet signed; the listener hears whether it worked. */
    fun drataRoVerify(entity: TpAddressVerifyEntity) {
        service.drataRoVerify(ParamCover.objectToRequestBody(entity))
            .map(BtokResponseFunction<BindDidAddressModel>())
            .map { true }
            .onErrorReturnItem(false)
            .toListener(true) { listener.drataRoVerifySuccessOrFail(it) }
    }

    interface DidQuickGenerateListener {
        fun getWalletListSuccess(walletList: ArrayList<WalletItemInfoModel>)
        fun getWalletConnect(walletConnectModel: WalletConnectModel)
        fun getWalletConnectList(walletConnectList: List<WalletConnectStatusModel>)
        fun canelConnectSuccess(needJump: Boolean)
        fun closeConnectSuccess(needJump: Boolean, needOpenAddressMananger: Boolean)
        fun drataRoVerifySuccessOrFail(success: Boolean)
    }
}
