/*
 * Declares three pay-password calls. refreshUserSalt reads the salt through query parameters,
 * getUserToken posts a caller-built body and gets a CheckPayPassAuth back, and sendPhoneCode posts
 * with no body at all.
 */
package com.velriro.business.api

import btok.business.provider.model.CheckPayPassAuth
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

/**
 * User calls of the pay password: the user's salt, the SMS code and the token it is traded for.
 */
@BaseUrlProvider(BtokUrlProvider::class)
@Interceptor(value = [HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class])
interface UserService {

    /**
     * This is the only GET call here. All three values travel in the URL query, so none can be
     * null, and an empty string is still sent as an empty parameter.
     */
    @GET(ApiPath.User.userSalt)
    fun refreshUserSalt(
        @Query("telegramId") telegramId: String,
        @Query("nationCode") nationCode: String,
        @Query("phone") phone: String
    ): Observable<BtokBaseResponse<String>>

    @POST(ApiPath.User.getToken)
    fun getUserToken(@Body body: RequestBody): Observable<BtokBaseResponse<CheckPayPassAuth>>

    /**
     * The request has no body or query. The only account data it carries are the headers
     * HeaderParam adds.
     */
    @POST(ApiPath.User.sendPhoneCode)
    fun sendPhoneCode(): Observable<BtokBaseResponse<JsonElement>>
}
