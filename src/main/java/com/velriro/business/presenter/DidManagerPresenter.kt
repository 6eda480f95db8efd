/*
 * Loads, searches and binds the user's DID tags and fetches wallet address lists through several
 * API services, sending each result to a ViewListener on the main thread. getDidTagList fills the
 * shared tags list. searchLocalHistory filters that list in memory, and bindUserDid looks tags up
 * in it by id, so both give real results only after a successful load. dispose and
 * addressDisposable keep the latest search and address-list subscriptions so that a new call
 * cancels the previous one first. Several requests show a progress HUD, some only on request.
 */
package com.velriro.business.presenter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import btok.business.provider.model.DidAddressStatusEntity
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.ConfirmAddressLogService
import com.velriro.business.api.DidApiService
import com.velriro.business.api.ListAddressesByTelegramIdService
import com.velriro.business.enums.DidViewType
import com.velriro.business.module.DidInfoModule
import com.velriro.business.module.DidTagEntity
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.velriro.business.notification.model.EventB_UserDidInfo
import com.google.gson.JsonElement
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DidManagerPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener?) :
    HPresenter<DidManagerPresenter.ViewListener>(lifecycleOwner, view) {

    /**
     * Holds the current search subscription so that a newer key cancels a search still running.
     */
    var dispose: Disposable? = null
    var addressDisposable: Disposable? = null

    /**
     * Cache of the last loaded DID list, replaced by getDidTagList and read by searchLocalHistory
     * and bindUserDid.
     */
    var tags: MutableList<DidTagEntity> = mutableListOf()

    fun searchLocalHistory(key: String) {
        HAndroid.cancelDisposable(dispose)
        // A snapshot copy is filtered, so later changes to tags do not affect this search. For
        // example, key "ab" matches ids "xAB1" and "ab" but not a tag with a null id.
        dispose = Observable.just(tags.toList())
            .map { list ->
                list.filter { it.id?.contains(key, ignoreCase = true) == true }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                view?.didTags(it.toMutableList())
            }
    }

    fun getDidTagList(needProgress: Boolean = true) {
        HApiManager.get().getApiService(DidApiService::class.java).getUserDidInfo()
            .map(BtokResponseFunction<List<DidInfoModule>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // An empty response tells the view the default address is "" and then stops at the
                // filter below, so didTags is not called.
                if (it.isEmpty()) {
                    //如果为空则将默认地址传入UI层
                    view?.defaultAddress("")
                }
            }
            .filter {
                it.isNotEmpty()
            }
            .observeOn(Schedulers.io())
            .map {
                // Only the first DidInfoModule is used, and the preceding filter guarantees there
                // is at least one.
                it[0]
            }
            .map {
                val wearDid = it.wearDid
                val didList = it.didList
                // Each tag gets its list index as orderId, and the tag whose id equals wearDid's
                // id is marked WearFromDefault. With ids [a, b, c] and wearDid a, tag a gets
                // WearFromDefault and orderId 0, while b and c get orderIds 1 and 2.
                didList?.size?.let { size ->
                    for (i in 0 until size) {
                        didList[i].let { didTag ->
                            if (didTag.id?.equals(wearDid?.id) == true) {
                                didTag.type = DidViewType.WearFromDefault
                                wearDid?.let { curDid ->
                                    AndroidSchedulers.mainThread().scheduleDirect {
                                        view?.currentDidTag(curDid)
                                    }
                                }
                            }
                            didTag.orderId = i
                        }
                    }
                    return@map it
                }
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                // needProgress = false lets silent refreshes skip the progress HUD.
                if (needProgress) it.compose(HAndroid.bindToProgressHud(lifecycleOwner)) else it
            }
            .doOnNext {
                // The address is reported before the null-didList filter, so the view receives it
                // even when no tags follow.
                view?.defaultAddress(it.address ?: "")
            }
            .filter {
                it.didList != null
            }
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // Replacing the cache here keeps searchLocalHistory and bindUserDid working on the
                // latest loaded list.
                tags.clear()
                tags.addAll(it.didList ?: mutableListOf())
                view?.didTags(it.didList ?: mutableListOf())
            }
    }

    fun bindUserDid(didId: String) {
        HApiManager.get().getApiService(DidApiService::class.java).bindUserDid(
            ParamPack.Builder()
                .add("id", didId)
                .build()
        )
            .map(BtokResponseFunction<JsonElement>())
            .map {
                // An id not found in the cache yields a new placeholder tag with id "-1", so the
                // view always receives a tag object.
                var tag = tags.firstOrNull { it.id == didId }
                if (tag == null) {
                    tag = DidTagEntity()
                    tag.id = "-1"
                }
                tag
            }
            .doOnNext {
                // When the tag came from the cache, this changes the cached object itself, so its
                // type is also updated in tags.
                it.type = DidViewType.WearFromDefault
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                view?.saveDidSuccess(it)
                // After a successful bind, an EventB_UserDidInfo carrying the tgId from
                // TMessageProvider is posted on EventBusBtok.
                EventBusBtok.get()
                    .post(
                        EventB_UserDidInfo(
                            arrayListOf(
                                TMessageProvider.getInstance().tgId
                            )
                        )
                    )
            }
    }

    fun getListAddressesByTelegramId() {
        // Cancelling the previous request first means only the latest response reaches
        // userAddressList.
        HAndroid.cancelDisposable(addressDisposable)
        addressDisposable = HApiManager.get().getApiService(ListAddressesByTelegramIdService::class.java).getListAddressesByTelegramId()
            .map(BtokResponseFunction<List<DidAddressStatusEntity>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                view?.userAddressList(it)
            }
    }

    fun getListVerifyAddresses(first: Boolean) {
        HApiManager.get().getApiService(DidApiService::class.java).getListVerifyAddresses(
            ParamPack.Builder().build()
        )
            .map(BtokResponseFunction<List<DidAddressVerifyResponse>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                // The HUD is shown only when first is true, so later reloads run without it.
                if (first) it.compose(HAndroid.bindToProgressHud(lifecycleOwner)) else it
            }
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // An empty list is passed as null, so the view handles one "no data" case instead
                // of two.
                if (it != null && it.isNotEmpty())
                    view?.getListVerifyAddresses(first, it)
                else
                    view?.getListVerifyAddresses(first, null)
            }
    }

    fun confirmAddressLog(logId:Int, jump: Boolean) {
        HApiManager.get().getApiService(ConfirmAddressLogService::class.java).confirmAddressService(
            logId
        )
            .map(BtokResponseFunction<Boolean>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // jump is never sent to the server. It is only echoed back to the view after a
                // successful confirmation.
                view?.confirmAddressLogListener(jump)
            }
    }




    /** A short pulse on the tapped DID tag. */
    fun distortion(tag: DidTagEntity, view: View) {
        // Scales the view up to 1.08 over 100 ms, then the end action scales it back to 1 over
        // another 100 ms, 200 ms in total.
        view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(100)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(100).start() }.start()
    }

    /**
     * The presenter calls every one of these methods on the main thread.
     */
    interface ViewListener {
        fun didTags(tags: List<DidTagEntity>)
        fun currentDidTag(didTag: DidTagEntity?)
        fun defaultAddress(address: String)
        fun saveDidSuccess(didId: DidTagEntity)

        fun userAddressList(list: List<DidAddressStatusEntity>)

        fun getListVerifyAddresses(first: Boolean, list: List<DidAddressVerifyResponse>?)

        fun confirmAddressLogListener(jump: Boolean)

    }

}
