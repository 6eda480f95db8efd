/*
 * Declares the reporting and error-check endpoints, using the same base-URL provider and
 * interceptor list as ApiService. Two calls are GETs that carry their arguments as query
 * parameters. The rest POST a caller-built RequestBody and mostly return raw JsonElement payloads.
 */
package com.velriro.business.api

import btok.business.provider.model.ErrorUploadEntity
import btok.business.provider.model.UserReportEntity

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.google.gson.JsonElement
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrlProvider(BtokUrlProvider::class)
@Interceptor(HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class)
interface DataReportService {
    /**
     * The url parameter is not marked encoded, so Retrofit URL-encodes it into the query string
     * and callers should pass the raw link.
     */
    @GET(ApiPath.DataReport.WEBLINK_REPORT)
    fun WeblinkReport(
        @Query(
        "url"
    ) url: String
    ): Observable<BtokBaseResponse<JsonElement>>

    @POST(ApiPath.DataReport.LINK_REPORT)
    fun linkReport(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    @POST(ApiPath.DataReport.dataStasticsReport)
    fun reportDataStatistics(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * This is the only POST in this interface with a typed payload, UserReportEntity.
     */
    @POST(ApiPath.DataReport.userDataReport)
    fun reportUserData(@Body body: RequestBody): Observable<BtokBaseResponse<UserReportEntity>>

    /**
     * groupDataReport and errorCheck take the same body type but post to error/check and
     * error/check2 respectively.
     */
    @POST(ApiPath.DataReport.groupDataReport)
    fun groupDataReport(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    @POST(ApiPath.DataReport.ERROR_CHECK)
    fun errorCheck(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * groupId and maxSeq become query parameters written with their plain decimal string form.
     */
    @GET(ApiPath.DataReport.ERROR_UPLOAD)
    fun errorUpload(@Query(
        "groupId"
    ) groupId: Long, @Query(
        "maxSeq"
    ) maxSeq: Long): Observable<BtokBaseResponse<ErrorUploadEntity>>

    @POST(ApiPath.DataReport.groupDataHandle)
    fun groupDataHandle(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>
}
