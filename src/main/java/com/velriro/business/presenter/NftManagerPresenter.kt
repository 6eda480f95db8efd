/*
 * Presents the current user's owned NFTs to a view. A local load reads the stored items on an IO
 * thread, maps them into adapter entities, delivers the list on the main thread and keeps a copy
 * for searching. An update or cancel call goes to the remote operate endpoint, clears the user's
 * cached avatar drawable and NFT images, re-queries and stores the user's NFTs, then posts update
 * events and starts a remote refresh. searchLocalHistory only filters the copy kept by the last
 * local load, so it sees an empty list until getOwnNftDataFromLocal has delivered one.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner

import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.did.UserNftUpdate
import com.velriro.business.api.NftApiService
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.db.did.NftUserImageManager
import com.velriro.business.db.did.OwnNtfManager
import com.velriro.business.module.NftAdapterEntity
import com.velriro.business.module.api.DidUserWalletParam
import com.velriro.business.notification.model.OwnNftUpdate
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.telvetec.provider.TMessageProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NftManagerPresenter(
    lifecycleOwner: LifecycleOwner,
    view: NftManagerPresenter.NftViewListener?,
) : HPresenter<NftManagerPresenter.NftViewListener>(lifecycleOwner, view) {

    /**
     * Holds the running local-load subscription, so a new call to getOwnNftDataFromLocal cancels
     * the previous one before it starts.
     */
    private var ownNftDisposable: Disposable? = null
    /**
     * Last list the local load delivered to the view; it is written and filtered only on the main
     * thread.
     */
    private val nftListLocal: MutableList<NftAdapterEntity> = mutableListOf()
    var curNftEntity: NftAdapterEntity? = null

    interface NftViewListener {
        fun nftDataList(list: MutableList<NftAdapterEntity>)
    }

    enum class Operate {
        UPDATE, CANCEL
    }

    fun getOwnNftDataFromLocal() {
        HAndroid.cancelDisposable(ownNftDisposable)
        ownNftDisposable = Observable.fromCallable { OwnNtfManager.INSTANCE.queryAll() }
            .flatMap { nftBaseList ->
                if (nftBaseList.isEmpty()) {//没有持有的nft时，清除当前用户的头像缓存和nft图片
                    // A missing or non-numeric user id falls back to 0, so the cache removal below
                    // then targets id 0.
                    val tgId = runCatching { TMessageProvider.getInstance().getTgId().toLong() }.getOrDefault(0L)
                    NftDataManager.INSTANCE.removeDrawableCache(tgId)
                    NftUserImageManager.instance.removeUserNftImage(arrayListOf(tgId))
                    // With an empty list the inner chain below emits nothing, so the view would
                    // otherwise never receive the empty result; the clear runs on the main thread
                    // like the other writes to nftListLocal.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        view?.nftDataList(mutableListOf())
                        nftListLocal.clear()
                    }
                }
                val nftEntityList: MutableList<NftAdapterEntity> = mutableListOf()
                // The three helper functions share nftEntityList, and the filter also gets the
                // original nftBaseList, so each emitted list comes from that shared state.
                Observable.fromIterable(nftBaseList)
                    .flatMap(OwnNtfNftMapper(nftEntityList, this@NftManagerPresenter))
                    .filter(OwnNtfNftFilter(nftEntityList, nftBaseList))
                    .map(OwnNtfListMapper(nftEntityList))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {//在这里刷新nft列表，做这个列表的更新诉求
                // Runs on completion, error or disposal, so listeners hear of a refresh even when
                // no list was delivered.
                EventBusBtok.get().post(OwnNftUpdate())
            }
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // Each emitted list replaces the kept copy wholesale.
                view?.nftDataList(it)
                nftListLocal.clear()
                nftListLocal.addAll(it)
            }
    }

    fun searchLocalHistory(key: String) {
        Observable.just(key)
            .map {
                // A blank key restores the full kept list; otherwise tokenName is matched
                // case-insensitively as a substring, e.g. "ape" matches "Bored APE".
                if (it.isBlank()) {
                    nftListLocal
                } else {
                    nftListLocal.filter { nftItem ->
                        nftItem.tokenName.contains(it, true)
                    }
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // In the blank case the view receives nftListLocal itself, not a copy.
                view?.nftDataList(it as MutableList<NftAdapterEntity>)
            }
    }

    fun nftOperate(
        operate: Operate,
        didId: Long,
        tokenId: String,
    ) {
        // The enum name, UPDATE or CANCEL, is sent as operateType.
        HApiManager.get().getApiService(NftApiService::class.java)
            .nftOperate(
                ParamPack.Builder()
                    .add("operateType", operate.name)
                    .add("didId", didId)
                    .add("tokenId", tokenId)
                    .build()
            )
            .map(BtokResponseFunction())
            .doOnNext {
                // Runs only after BtokResponseFunction passes the operate response; clearing the
                // cached avatar and images makes the reload below fetch fresh ones.
                val tgId = runCatching { TMessageProvider.getInstance().getTgId().toLong() }.getOrDefault(0L)
                NftDataManager.INSTANCE.removeDrawableCache(tgId)
                NftUserImageManager.instance.removeUserNftImage(arrayListOf(tgId))
            }
            .flatMap {
                // The id is read again in each step rather than shared, with the same fallback to
                // 0.
                val tgId = runCatching { TMessageProvider.getInstance().getTgId().toLong() }.getOrDefault(0L)
                HApiManager.get().getApiService(NftApiService::class.java)
                    .queryUserNft(
                        ParamCover.objectToRequestBody(
                            DidUserWalletParam(
                                arrayListOf(
                                    tgId
                                )
                            )
                        )
                    )
                    .map(BtokResponseFunction())
                    .doOnNext {
                        // Stores the returned user NFT entities before the avatar is requested
                        // again.
                        NftUserImageManager.instance.updateEntity(*it.toTypedArray())
                    }
            }
            .doOnNext {
                val tgId = runCatching { TMessageProvider.getInstance().getTgId().toLong() }.getOrDefault(0L)
                // Asks for the avatar drawable again now that the new images are stored; the
                // result is not used here.
                NftDataManager.INSTANCE.getNftAvatarDrawable(tgId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // The events are posted before the remote refresh, whose result goes to
                // OwnNftRemoteResultHandler.
                EventBusBtok.get().post(UserNftUpdate())
                EventBusBtok.get().post(OwnNftUpdate())
                getOwnNftDataFromRemoteWithNotification()
            }
    }

    fun getOwnNftDataFromRemote() {
        // Subscribes with no handlers, only to trigger updateOwnNft; lifecycle disposal cancels
        // it.
        NftDataManager.INSTANCE.updateOwnNft()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe()
    }

    fun getOwnNftDataFromRemoteWithNotification() {
        // Same refresh as getOwnNftDataFromRemote, but the result is passed to
        // OwnNftRemoteResultHandler.
        NftDataManager.INSTANCE.updateOwnNft()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe(OwnNftRemoteResultHandler)
    }

}
