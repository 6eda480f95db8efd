/*
 * Fetches the wallet's coin balances and total from WalletApiService on an io thread and delivers
 * them to the view on the main thread, tied to the owner's lifecycle. getBalanceList replaces the
 * cached list and shows the part that matches key. getBalanceListFromCache filters that cache
 * again without a request. getTotalBalance picks the sum to show by app language.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokDataList
import com.velriro.business.api.WalletApiService
import com.velriro.business.module.BalanceEntity
import com.velriro.business.module.BalanceSumEntity
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.telvetec.provider.TMessageResProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The wallet's coin balances and their sum. The last list fetched is kept, so the search box
 * filters it without asking the server again.
 */
class BWalletActivityPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<BWalletActivityPresenter.ViewListener>(lifecycleOwner, view) {

    /**
     * Empty until the first getBalanceList succeeds, so a cache search before then shows an empty
     * list.
     */
    private var cache: List<BalanceEntity> = emptyList()

    interface ViewListener {
        fun userBalanceList(balances: List<BalanceEntity>)
        fun userTotalBalance(totalBalance: String)
        fun getNetWorkFinish()
    }

    private fun walletApi() = HApiManager.get().getApiService(WalletApiService::class.java)

    /**
     * A blank key returns the whole cache. Otherwise matching is case-insensitive on
     * coinDisplayName, or on coinName when that is null: key "us" keeps a coin shown as "USDT".
     */
    private fun filter(key: String) =
        if (key.isBlank()) cache
        else cache.filter { (it.coinDisplayName ?: it.coinName ?: "").contains(key, true) }

    fun getBalanceList(key: String) {
        walletApi().coinBalanceList(ParamPack.Builder().build())
            .map(BtokResponseFunction<BtokDataList<BalanceEntity?>?>(BtokDataList()))
            .map { it?.toList() ?: emptyList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({
                // The cache is replaced before filtering so the shown list and later searches use
                // the new data.
                cache = it
                view?.userBalanceList(filter(key))
                // getNetWorkFinish runs on both success and failure, so the view always hears that
                // the request ended.
                view?.getNetWorkFinish()
            }, { view?.getNetWorkFinish() })
    }

    fun getBalanceListFromCache(key: String) {
        view?.userBalanceList(filter(key))
    }

    /** The sum in the currency of the app's language. */
    fun getTotalBalance() {
        walletApi().totalBalance(ParamPack.Builder().build())
            .map(BtokResponseFunction<BalanceSumEntity?>())
            .map {
                // A null provider or language falls to the USD sum, and a null sum becomes "0".
                when (TMessageResProvider.getInstance()?.languageEntity) {
                    ApiLanguage.ZH -> it.sumRmb()
                    ApiLanguage.KR, ApiLanguage.BananaTok -> it.sumKrw()
                    else -> it.sumUsd()
                } ?: "0"
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ view?.userTotalBalance(it) }, { view?.getNetWorkFinish() })
    }
}
