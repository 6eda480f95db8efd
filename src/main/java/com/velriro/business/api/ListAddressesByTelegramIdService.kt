/*
 * Declares a single POST that lists the DID address statuses tied to the caller. It takes no
 * arguments and uses the same host and interceptors as the DID services.
 */
package com.velriro.business.api

import btok.business.provider.model.DidAddressStatusEntity

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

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
 * Unlike its sibling services, this interface has no public modifier, but Kotlin's default
 * visibility is public anyway.
 */
interface ListAddressesByTelegramIdService {


    companion object {
        const val url = "did/listAddressesByTelegramId"
    }

    /**
     * Takes no body and no parameters. The data is a nullable list of DidAddressStatusEntity.
     */
    @POST("did/listAddressesByTelegramId")
    fun getListAddressesByTelegramId(): Observable<BtokBaseResponse<List<DidAddressStatusEntity>?>>

}
