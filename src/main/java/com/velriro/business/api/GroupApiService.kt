/*
 * Declares group endpoints, all under "t-group/". They cover reporting and filtering DID-related
 * group ids, fetching effects, checking whether a user should join, group notice info, swap
 * config, recommended channels, and reading and reporting pinned groups. The class annotations
 * supply the host from BtokUrlProvider and the same three interceptors as the DID services. Every
 * method except getSwapConfig sends a RequestBody that the caller builds.
 */
package com.velriro.business.api

import btok.business.provider.model.DidCheckEntity
import btok.business.provider.model.GroupBaseInfo
import btok.business.provider.model.GroupPinEntity
import btok.business.provider.model.SwapConfigEntity

import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.module.BtokDataList
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.RChannelEntity
import com.velriro.business.module.db.DidSpecGroup
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * This is the same provider and interceptor set as DidApiService, so any change to host or header
 * handling has to be made in each interface.
 */
@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * In filterAllDidSpecGroup the list elements are themselves nullable, so each DidSpecGroup entry
 * needs its own null check.
 */
public interface GroupApiService {


    /**
     * 过滤已经上报过的did有关的群聊groupId
     */
    @POST("t-group/did/getTelegramDidGroup")
    fun filterAllDidSpecGroup(@Body body: RequestBody): Observable<BtokBaseResponse<List<DidSpecGroup?>?>>

    /**
     * 上报new新的groupId
     */
    @POST("t-group/did/addTelegramDidGroup")
    fun reportNewDidGroup(@Body body: RequestBody): Observable<BtokBaseResponse<DidSpecGroup?>>


    /**
     * 从服务器获取对应的光效
     */
    @POST("t-group/did/updateTelegramDidGroupBatch")
    fun updateTelegramDidGroupBatch(@Body body: RequestBody): Observable<BtokBaseResponse<JSONObject?>?>

    /**
     * 从服务器获取是否需要添加到群组
     */
    @POST("t-group/did/telegramDidGroupUserJoinCheck")
    fun telegramDidGroupUserJoinCheck(@Body body: RequestBody): Observable<BtokBaseResponse<DidCheckEntity?>?>


    /**
     * 获取群组公告信息
     */
    @POST("t-group/group-base-info")
    fun getGroupBaseInfo(@Body body: RequestBody): Observable<BtokBaseResponse<GroupBaseInfo?>>


    /**
     * 获取兑换相关的信息
     */
    @GET("t-group/swap")
    fun getSwapConfig(
        @Query("groupId") groupId: String
    ): Observable<BtokBaseResponse<SwapConfigEntity?>>


    /**
     * The result is a BtokDataList of RChannelEntity, the paged wrapper type also used by
     * WalletApiService. Paging values travel in the request body.
     */
    @POST("t-group/channel/getChannelMessageRecommendPage")
    fun getRecommendChannel(@Body body: RequestBody): Observable<BtokBaseResponse<BtokDataList<RChannelEntity>?>>


    /**
     * Reads the pinned-group state as a GroupPinEntity, which may be null.
     */
    @POST("t-group/pin/getPinGroups")
    fun getPinGroups(@Body body: RequestBody): Observable<BtokBaseResponse<GroupPinEntity?>>



    /**
     * Reports pinning to the same "t-group/pin/" prefix as getPinGroups. The reply data is typed
     * as org.json JSONObject.
     */
    @POST("t-group/pin/pinGroup")
    fun reportPinGroups(@Body body: RequestBody): Observable<BtokBaseResponse<JSONObject?>>
}
