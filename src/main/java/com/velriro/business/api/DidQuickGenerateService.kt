/*
 * Declares the wallet-connection endpoints for quick DID generation: a wallet list, connect, the
 * list of connections in progress, verify, cancel and close. It uses the same base URL provider
 * and the same three interceptors as DidApiService, so requests go to the same host with the same
 * handling.
 */
package com.velriro.business.api

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.BindDidAddressModel
import com.velriro.business.module.WalletConnectModel
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.WalletItemInfoModel
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * These annotations match those on DidApiService. Changing them here does not change the other
 * services.
 */
@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
public interface DidQuickGenerateService {

    /**
     * Both the response wrapper and the ArrayList are typed nullable, so callers must check each
     * level.
     */
    @GET("did/getWalletList")
    fun getWalletList(): Observable<BtokBaseResponse<ArrayList<WalletItemInfoModel>?>?>

    /**
     * The body is built by the caller. The data is a WalletConnectModel, which may be null.
     */
    @POST("did/connect")
    fun walletConnect(@Body body: RequestBody): Observable<BtokBaseResponse<WalletConnectModel?>>

    /**
     * A GET with no parameters. It answers a list of WalletConnectStatusModel.
     */
    @GET("did/connectingList")
    fun walletConnectList(): Observable<BtokBaseResponse<List<WalletConnectStatusModel>?>>

    /**
     * Returns BindDidAddressModel, the same data type as DidApiService.bindingUserAddress.
     */
    @POST("did/drataRoVerify")
    fun drataRoVerify(@Body body: RequestBody): Observable<BtokBaseResponse<BindDidAddressModel?>>

    /**
     * The Boolean type argument is not marked nullable, unlike the one on closeWalletStatus.
     */
    @POST("did/cancel")
    fun canelConnect(@Body body: RequestBody): Observable<BtokBaseResponse<Boolean>>

    /**
     * The outcome comes back as a nullable Boolean inside the wrapper.
     */
    @POST("did/close")
    fun closeWalletStatus(@Body body: RequestBody): Observable<BtokBaseResponse<Boolean?>>
}
