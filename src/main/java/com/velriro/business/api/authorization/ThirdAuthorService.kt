/*
 * Declares two POST calls for third-party authorization. thirdAuthor reads what an app asks for,
 * and doAuthor grants it and returns a token. The nested classes are the shapes the answers are
 * parsed into.
 */
package com.velriro.business.api.authorization

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Third-party authorization: what an app (merchant) asks for, and the token handed back to it.
 */
@BaseUrlProvider(BtokUrlProvider::class)
@Interceptor(value = [HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class])
interface ThirdAuthorService {

    /** body: appId, jumpUrl */
    @POST("user/third/author/info")
    fun thirdAuthor(@Body body: RequestBody): Observable<BtokBaseResponse<ThirdAuthorInfo>>

    /** body: AuthorizationRequestModel */
    @POST("user/third/author/do")
    fun doAuthor(@Body body: RequestBody): Observable<BtokBaseResponse<ThirdAuthorToken>>

    /**
     * Every field is nullable with a default, so a key missing from the answer leaves null instead
     * of failing the parse.
     */
    class ThirdAuthorInfo(
        var appLogo: String? = null,
        var appName: String? = null,
        var appDesc: String? = null,
        var list: List<AuthItem>? = null
    )

    /**
     * hasAuth and isSilent are nullable Booleans. A missing flag is therefore null, neither true
     * nor false, and a reader must choose how to treat it.
     */
    class AuthItem(
        var hasAuth: Boolean? = null,
        var userAuth: String? = null,
        var isSilent: Boolean? = null,
        var userAuthDesc: String? = null
    )

    /**
     * token stays null if the answer omits it.
     */
    class ThirdAuthorToken(var token: String? = null)
}
