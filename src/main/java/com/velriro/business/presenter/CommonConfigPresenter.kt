/*
 * Loads the third-party URL configuration from the API, saves it through BtokSharePreferencesUtil
 * and reports success or failure to the view.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.util.BtokSharePreferencesUtil
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommonConfigPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<CommonConfigPresenter.ViewListener>(lifecycleOwner, view) {

    interface ViewListener {
        fun configLoadSuccess()

        fun configLoadFail()
    }

    fun getThirdUrlConfig() {
        // The request runs on an IO thread even though subscribeOn comes last, since subscribeOn
        // affects the upstream subscription wherever it is placed.
        HApiManager.get()
            .getApiService(ApiService::class.java)
            .getThirdUrlConfig(
                ParamPack.Builder().add("key", "third_url_config").build()
            )
            .map(BtokResponseFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Both view callbacks run on the main thread, because observeOn precedes
                // them.
                view?.configLoadFail()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ entity ->
                if (entity != null) {
                    // A null entity fires neither callback. On error, doOnError has already
                    // notified the view, and the empty error consumer keeps the error from being
                    // rethrown as unhandled.
                    BtokSharePreferencesUtil.saveThirdUrlConfig(entity)
                    view?.configLoadSuccess()
                }
            }, { })
    }

}
