/*
 * Checks a link with the backend and reports a link, then hands the check result to the attached
 * view. Both public methods first pass the url through isHttpRequest and return silently when it
 * is rejected. Requests run on the io scheduler and deliver on the main thread. Each subscription
 * is tied to the lifecycle owner through autoDisposable.
 */
package com.velriro.business.presenter

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.api.DataReportService
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WebViewPresenter(lifecycleOwner: LifecycleOwner, viewListener: ViewListener?) : HPresenter<WebViewPresenter.ViewListener>(lifecycleOwner, viewListener) {
    interface ViewListener {
        fun onGetUrlStatus(url: String, urlStatus: Int)
    }

    /**
     * On success the view receives the url and linkStatus from the server response, which need not
     * equal the url passed in. A rejected scheme such as "mailto:x" returns without any view
     * callback.
     */
    fun detectUrl(url: String) {
        if (!isHttpRequest(url)) {
            return
        }
        HApiManager.get().getApiService(ApiService::class.java)
            .urlLinkCheck(ParamPack.Builder().add("url", url).build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable ->
                throwable.printStackTrace()
                // Substituting "about:blank" with status 0 means the view still gets exactly one
                // callback when the check fails.
                view?.onGetUrlStatus("about:blank", 0)
            }
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
                // view is nullable, so a detached listener simply drops the result.
                view?.onGetUrlStatus(it.url, it.linkStatus)
            }
    }

    // Only a scheme other than http/https rejects the url; a missing scheme or a parse failure lets it through.
    private fun isHttpRequest(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            uri?.scheme?.let {
                if (it != "http" && it != "https") {
                    return false
                }
            }
        } catch (e: Exception) {
        }

        return true
    }

    /**
     * Sends the link as a report and discards the response; the empty subscriber only keeps the
     * chain running until the lifecycle owner disposes it.
     */
    fun urlReport(url: String) {
        if (!isHttpRequest(url)) {
            return
        }
        HApiManager.get()
            .getApiService(DataReportService::class.java)
            .WeblinkReport(url)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe {
            }
    }
}
