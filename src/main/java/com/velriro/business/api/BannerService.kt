package com.velriro.business.api

import btok.business.provider.model.XbannerModelVo
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import io.reactivex.Observable
import com.velriro.business.module.FoundHomeConfig
import retrofit2.http.GET
import retrofit2.http.Query

@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * Discovery banners and the discovery page settings.
 */
interface BannerService {

    /** The banners of one banner type (enums.BannerType). */
    @GET(ApiPath.BannerUlr.bannerUrl)
    fun getBannerData(@Query("type") type: String): Observable<BtokBaseResponse<List<XbannerModelVo>>>

    /** The discovery page blocks; language "1" Chinese, "2" other. The method name is the cache key. */
    @GET(ApiPath.CommonSetting.FOUND_VIEW_CONFIG)
    fun getFoundViewConfig(@Query("language") language: String): Observable<BtokBaseResponse<FoundHomeConfig>>
}
