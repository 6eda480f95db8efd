/*
 * Declares the DID endpoints as Retrofit methods that return RxJava Observables of
 * BtokBaseResponse, as the header comment requires. The class annotations take the base URL from
 * BtokUrlProvider and attach HttpLogInterceptor, ResponseInterceptor and HttpHeaderAesInterceptor,
 * so no method names a host or sets headers itself. Methods that take a RequestBody leave building
 * the body to the caller. Where the type argument ends in "?", the response data can be null, and
 * callers must check it before use.
 */
package com.velriro.business.api

import btok.business.provider.model.DidInfoEntity
import btok.business.provider.model.GroupDidInfoEntity
import btok.business.provider.model.JoinActionModule

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.BindAddressHashVerifyEntity
import com.velriro.business.module.BindDidAddressModel
import com.velriro.business.module.DidInfoGroupResponse
import com.velriro.business.module.DidInfoModule
import com.velriro.business.module.api.DidAddressResponse
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.velriro.business.module.api.DidCheckStatus
import com.velriro.business.module.api.DidDetailModel
import com.velriro.business.module.api.DidGroupOrders
import com.velriro.business.module.db.DidUserWallet
import com.google.gson.JsonElement
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 返回需要使用 BtokBaseResponse 进行封装
 **/
@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * The annotations above apply to every method below. Each path is relative to the host that
 * BtokUrlProvider supplies, and each result is wrapped in BtokBaseResponse.
 */
public interface DidApiService {

    //修改did
    @POST("did/userWearDid")
    fun bindUserDid(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * A GET with no parameters. The data is a map with Long keys and String values. The map itself
     * may be null, so callers must handle a missing map as well as an empty one.
     */
    @GET("did/getAllDefaultWear")
    fun getAllDid(): Observable<BtokBaseResponse<HashMap<Long, String>?>>


    /**
     * 获取did的光效
     */
    @POST("did/like/get_did_detail")
    fun getDidDetail(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidDetailModel>?>>

    /**
     * The group is chosen only by the "groupId" query parameter. The whole result, including the
     * GroupDidInfoEntity, may be null.
     */
    @GET("did/getAllUserDidByGroupId")
    fun getInfoByGroupId(@Query("groupId") groupId: Long): Observable<BtokBaseResponse<GroupDidInfoEntity?>>

    /**
     * Sends the Telegram id as the "telegramId" query parameter. It returns a single
     * DidInfoEntity, not a list.
     */
    @GET("did/getInfoByTgId")
    fun getInfoByTgid(@Query("telegramId") telegramId: Long): Observable<BtokBaseResponse<DidInfoEntity?>>

    /**
     * A POST with no body and no arguments, so nothing in the call names a user. Both the wrapper
     * and the list inside it are typed nullable.
     */
    @POST("did/getById")
    fun getUserDidInfo(): Observable<BtokBaseResponse<List<DidInfoModule>?>?>

    /**
     * 获取用户绑定的地址列表
     */
    @POST("did/listBindAddresses")
    fun getListBindAddresses(): Observable<BtokBaseResponse<List<DidAddressResponse>?>>

    /**
     * 获取用户可以验证绑定的地址列表
     */
    @POST("did/listVerifyAddresses")
    fun getListVerifyAddresses(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidAddressVerifyResponse>?>>

    /**
     * The caller builds the binding request. The reply data is a BindDidAddressModel, the same
     * type that DidQuickGenerateService.drataRoVerify returns.
     */
    @POST("did/userBindAddress")
    fun bindingUserAddress(@Body body: RequestBody): Observable<BtokBaseResponse<BindDidAddressModel?>>

    /**
     * Asks whether an address is bound. The status comes back as a DidCheckStatus, which may be
     * null.
     */
    @POST("did/checkAddress")
    fun queryAddressBindStatus(@Body body: RequestBody): Observable<BtokBaseResponse<DidCheckStatus?>>

    /*查询中国区平行流量群时间设置*/
    @POST("did/getWhiteStatus")
    fun canJoinAction(): Observable<BtokBaseResponse<JoinActionModule?>>

    /*取消关注中国区平行流量群*/
    @GET("did/cancelFocusGroup")
    fun cancelFocusGroup(): Observable<BtokBaseResponse<JSONObject?>>


    /**
     * A POST with a caller-built body. It answers a list of DidInfoGroupResponse.
     */
    @POST("did/getDidGroupMaxLogId")
    fun didGroupMaxLogId(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidInfoGroupResponse>?>>

    /**
     * The path ends in "/simple". The reply is a list of DidUserWallet from the db module package.
     */
    @POST("did/getDidUserWallet/simple")
    fun getDidUserWallet(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidUserWallet>?>>

    /**
     * Answers a list of DidGroupOrders for the body the caller sends.
     */
    @POST("did/getDidInfoGroup")
    fun getDidInfoGroup(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidGroupOrders>?>>

    /* Self-generated DID: the address and coin; answers the coin and amount to transfer (SUBMIT), or where the address stands (CONFIRM, SUCCESS). */
    @POST("did/bindAddressHashVerify")
    fun bindAddressHashVerify(@Body body: RequestBody): Observable<BtokBaseResponse<BindAddressHashVerifyEntity?>>

    /* Self-generated DID: "operateType" CONFIRM (the transfer is under way) or CANCEL. */
    @POST("did/bindAddressConfirmCancel")
    fun bindAddressConfirmCancel(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement?>>
}
