package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.ApiPath
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.db.AdDbManager
import com.velriro.business.module.StartAdModel
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.h.android.presenter.HPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.File

/**
 * Start-page ads: the list is fetched (api/adv/list), each ad's image or video is downloaded, and
 * the list is kept in the ad store; the start page shows one of the stored ads whose time is now.
 */
class StartAdPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener?) :
    HPresenter<StartAdPresenter.ViewListener>(lifecycleOwner, view) {

    interface ViewListener {
        /** The ad to show; its imagePath is empty when there is none. */
        fun adImagePath(adModel: StartAdModel)
    }

    @BaseUrlProvider(BtokUrlProvider::class)
    @Interceptor(HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class)
    interface StartAdService {
        @POST(ApiPath.AdUrl.startAdUrl)
        fun getStartAdList(@Body desc: RequestBody): Observable<BtokBaseResponse<List<StartAdModel>>>
    }

    /**
     * Picks a stored ad that is live now and whose file is on disk; without one the view gets an
     * empty model and the start page goes on.
     */
    fun getStartAdListFromCache() {
        Observable.fromCallable {
            val now = System.currentTimeMillis()
            val live = AdDbManager.get().findAllAd().filter { isLive(it, now) }
            if (live.isEmpty()) StartAdModel() else StartAdListFromCacheFilter(live)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({
                view?.adImagePath(it)
            }, {
                view?.adImagePath(StartAdModel())
            })
    }

    /**
     * Fetches the ad list, downloads what is not on disk yet and replaces the stored list.
     */
    fun getStartAdListFromNet() {
        HApiManager.get()
            .getApiService(StartAdService::class.java)
            .getStartAdList(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .map { list ->
                list.forEach { download(it) }
                AdDbManager.get().replaceLocalAdList(list.filter { !it.imagePath.isNullOrEmpty() })
                list.size
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    private fun isLive(ad: StartAdModel, now: Long): Boolean {
        val path = ad.imagePath
        if (path.isNullOrBlank() || !File(path).exists()) return false
        val start = ad.startTime ?: 0
        val end = ad.endTime ?: 0
        if (start > 0 && now < start) return false
        return end <= 0 || now <= end
    }

    /** Keeps the file of an ad under files/start_ad, named by the ad id and the URL's extension. */
    private fun download(ad: StartAdModel) {
        val url = (if (ad.isVideo == true) ad.mediaPath else ad.cover) ?: return
        if (url.isBlank()) return
        val dir = File(HAndroid.getApplication().filesDir, "start_ad")
        dir.mkdirs()
        val file = File(dir, "${ad.id ?: url.hashCode()}.${url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "img")}")
        if (!file.exists()) {
            val body = try {
                HApiManager.get().getRequestSync(url)
            } catch (e: Exception) {
                null
            } ?: return
            val tmp = File(dir, "${file.name}.tmp")
            try {
                body.use { tmp.outputStream().use { out -> it.byteStream().copyTo(out) } }
            } catch (e: Exception) {
                tmp.delete()
                return
            }
            if (!tmp.renameTo(file)) return
        }
        ad.imagePath = file.absolutePath
    }
}
