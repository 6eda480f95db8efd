package com.velriro.business.api

import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.FuBlackGroupModel
import com.velriro.business.module.InBlackGroupModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * Black groups: which of the groups sent are black (full), or the changes since a version.
 */
interface BlackGroupService {

    /** Body {allCheck, groupIds}: the black ones among groupIds and the list version. */
    @POST(ApiPath.BlackGroup.fullUpdateBlackGroup)
    fun fullUpdateBlackGroup(@Body body: RequestBody): Observable<BtokBaseResponse<FuBlackGroupModel>>

    /** Body {selfGroupNumber, version}: the changed groups, or allCheck for a full recheck. */
    @POST(ApiPath.BlackGroup.incrementalUpdateBlackGroup)
    fun incrementalUpdateBlackGroup(@Body body: RequestBody): Observable<BtokBaseResponse<InBlackGroupModel>>
}
