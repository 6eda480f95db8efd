/*
 * Declares the main Retrofit endpoints for login, remote config, withdrawal addresses and
 * withdrawals, deposit addresses, balances, update checks and group lookups. Each method posts a
 * caller-built RequestBody to an ApiPath route or a literal path. It returns an RxJava Observable
 * of BtokBaseResponse wrapping the model the reply is parsed into. The class-level annotations
 * name BtokUrlProvider as the base-URL source and list interceptor classes for the whole
 * interface. No method declares its own header or host.
 */
package com.velriro.business.api

import btok.business.provider.model.ApplyVGroupUrl
import btok.business.provider.model.BanlanceListEntity
import btok.business.provider.model.BillDetailModel
import btok.business.provider.model.CheckCodeEntity
import btok.business.provider.model.CoinAddResponse
import btok.business.provider.model.CoinInfoResponse
import btok.business.provider.model.DidLikeCommonConfigEntity
import btok.business.provider.model.GetGroupInfoResponse
import btok.business.provider.model.JoinGroupUrlEntity
import btok.business.provider.model.OutAddressListResponse
import btok.business.provider.model.OutPrepareData
import btok.business.provider.model.ReceiveAssetsListAllResponse
import btok.business.provider.model.RecommendGroupsModel
import btok.business.provider.model.RedPacketConfig
import btok.business.provider.model.ThirdUrlCommonConfigEntity
import btok.business.provider.model.TransactionRecordResponse
import btok.business.provider.model.UpdateResponse
import btok.business.provider.model.UserCoinAddressResponse

import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.module.Proxy
import com.velriro.base.module.ProxyEntity
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.BotLoginInfoModel
import com.velriro.business.module.ConfigModule
import com.velriro.business.module.DataPointSwitch
import com.velriro.business.module.IconOnline
import com.velriro.business.module.LinkCheckResponse
import com.velriro.business.module.TopChannel
import com.velriro.business.module.coin.CoinDetail
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * These annotations come from the com.h.android.http package, not from Retrofit. DataReportService
 * carries the same provider and interceptor list, so a change here usually needs the same change
 * there.
 */
@BaseUrlProvider(BtokUrlProvider::class)
@Interceptor(HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class)
interface ApiService {

    /**
     * Proxy here and ProxyEntity in getSpecialVpnConfig are different models, even though both
     * routes sit under common/proxy/query.
     */
    @POST(ApiPath.CDN_PROXY)
    fun getCdnProxy(@Body desc: RequestBody): Observable<BtokBaseResponse<Proxy>>


    @POST(ApiPath.BOT_LOGIN)
    fun loginBotByToken(@Body desc: RequestBody): Observable<BtokBaseResponse<BotLoginInfoModel>>

    /**
     * The payload stays as a raw JsonElement, so the caller reads any fields itself.
     */
    @POST(ApiPath.SEND_CODE)
    fun sendCodeByToken(@Body desc: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * This and the other deprecated getters below all post to COMMON_CONFIG. Only the generic type
     * differs, so one reply is parsed into whichever model the chosen method names.
     */
    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getCommonConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<ConfigModule>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getApplyVGroupUrl(@Body desc: RequestBody): Observable<BtokBaseResponse<ApplyVGroupUrl>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getTopChannel(@Body desc: RequestBody): Observable<BtokBaseResponse<TopChannel>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getAppIconOnline(@Body desc: RequestBody): Observable<BtokBaseResponse<IconOnline>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getJoinGroupUrl(@Body desc: RequestBody): Observable<BtokBaseResponse<JoinGroupUrlEntity>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getDataPointSwitch(@Body desc: RequestBody): Observable<BtokBaseResponse<DataPointSwitch>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getDidLikeCommonConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<DidLikeCommonConfigEntity>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getRedPacketConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<RedPacketConfig>>

    /**
     * This is not deprecated and returns the reply as an untyped JsonObject, leaving key lookup to
     * the caller.
     */
    @POST(ApiPath.COMMON_CONFIG)
    fun getPublicConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<JsonObject>>

    @Deprecated(message = "使用 PublicConfigRepo().getData()获取")
    @POST(ApiPath.COMMON_CONFIG)
    fun getThirdUrlConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<ThirdUrlCommonConfigEntity>>

    @POST(ApiPath.URL_USER_COIN_RECORD_BY_CLIENT)
    fun getCoinChangeRecordList(@Body desc: RequestBody): Observable<BtokBaseResponse<TransactionRecordResponse>>

    /**
     * This returns the same CoinAddResponse model as getSearchList, although the two calls post to
     * different routes.
     */
    @POST(ApiPath.URL_COIN_LIST_ADD)
    fun getAllBanlanceList(@Body desc: RequestBody): Observable<BtokBaseResponse<CoinAddResponse>>

    @POST(ApiPath.URL_OUT_ADDRESS_LIST)
    fun getOutAddressList(@Body desc: RequestBody): Observable<BtokBaseResponse<OutAddressListResponse>>

    @POST(ApiPath.URL_SEARCH_LIST)
    fun getSearchList(@Body desc: RequestBody): Observable<BtokBaseResponse<CoinAddResponse>>

    @POST(ApiPath.URL_ADD_OUT_ADDRESS)
    fun userAddAddress(@Body desc: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    @POST(ApiPath.URL_DELETE_ADDRESS)
    fun userDeleteAddress(@Body desc: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * The wallet and contract prepare calls share both the body type and the OutPrepareData
     * result. Only the ApiPath constant decides which backend route handles the request.
     */
    @POST(ApiPath.URL_OUT_PERPARE)
    fun sendtOutPerpare(@Body desc: RequestBody): Observable<BtokBaseResponse<OutPrepareData>>

    @POST(ApiPath.URL_CONTRACT_OUT_PERPARE)
    fun sendtContractOutPerpare(@Body desc: RequestBody): Observable<BtokBaseResponse<OutPrepareData>>

    /**
     * The payload type is Any, so callers can rely only on the BtokBaseResponse wrapper and not on
     * a typed body.
     */
    @POST(ApiPath.URL_OUT_SEND_CODE)
    fun sendtOutCode(@Body desc: RequestBody): Observable<BtokBaseResponse<Any>>

    @POST(ApiPath.URL_CONTRACT_OUT_SEND_CODE)
    fun sendContractOutCode(@Body desc: RequestBody): Observable<BtokBaseResponse<Any>>

    /**
     * sendOutSubmit and sendContractOutSubmit are identical apart from the route. Swapping one for
     * the other still compiles but submits to the other backend.
     */
    @POST(ApiPath.URL_OUT_SUBMIT)
    fun sendOutSubmit(@Body desc: RequestBody): Observable<BtokBaseResponse<Any>>

    @POST(ApiPath.URL_CONTRACT_OUT_SUBMIT)
    fun sendContractOutSubmit(@Body desc: RequestBody): Observable<BtokBaseResponse<Any>>

    @POST(ApiPath.URL_BILL_DETAIL)
    fun getBillContent(@Body desc: RequestBody): Observable<BtokBaseResponse<BillDetailModel>>

    @POST(ApiPath.URL_COIN_ADDRESS)
    fun getCoinAddress(@Body desc: RequestBody): Observable<BtokBaseResponse<UserCoinAddressResponse>>

    @POST(ApiPath.URL_CHECK_UPDATE)
    fun checkUpdate(@Body desc: RequestBody): Observable<BtokBaseResponse<UpdateResponse>>

    @POST(ApiPath.URL_SPECIAL_IP)
    fun getSpecialVpnConfig(@Body desc: RequestBody): Observable<BtokBaseResponse<ProxyEntity>>

    @POST(ApiPath.URL_LINK_CHECK)
    fun urlLinkCheck(@Body desc: RequestBody): Observable<BtokBaseResponse<LinkCheckResponse>>

    // 通过币种名称获取币种信息
    @POST(ApiPath.URL_GET_COININFO_BY_NAME)
    fun getCoininfoByName(@Body desc: RequestBody): Observable<BtokBaseResponse<CoinInfoResponse>>

    @POST(ApiPath.URL_GET_GROUP_INFO)
    fun getVertifyGroup(@Body desc: RequestBody): Observable<BtokBaseResponse<GetGroupInfoResponse>>

    @POST(ApiPath.URL_GOOGLE_CHECK_CODE)
    fun googleCheckGetCode(@Body desc: RequestBody): Observable<BtokBaseResponse<CheckCodeEntity>>

    @POST(ApiPath.URL_OBTAIN_ASSETS_LIST_ALL)
    fun getAssetsAllList(@Body desc: RequestBody): Observable<BtokBaseResponse<ReceiveAssetsListAllResponse>>

    // 获取广告token
    @POST(ApiPath.AdUrl.getToken)
    fun getAdToken(@Body desc: RequestBody): Observable<BtokBaseResponse<String>>

    /**
     * The route equals Wallet.coinBalanceList, but this method refers to it through the top-level
     * WALLET_BALANCE_LIST constant.
     */
    @POST(ApiPath.WALLET_BALANCE_LIST)
    fun getWalletBalanceList(@Body desc: RequestBody): Observable<BtokBaseResponse<BanlanceListEntity>>


    // 设置支付密码
    @POST(ApiPath.SET_PAY_PASSWORD)
    fun setPayPassword(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    // 重置支付密码
    @POST(ApiPath.Wallet.reSetWalletPassword)
    fun reSetPayPassword(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    /**
     * The route equals User.sendPhoneCode, so the reset-password code request and the User code
     * request reach the same server path.
     */
    @POST(ApiPath.Wallet.sendreSetWalletPasswordsmsCode)
    fun sendreSetPayPasswordCode(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

    @POST(ApiPath.URL_RECOMMEND_GROUP)
    fun getRecommedGroup(@Body body: RequestBody): Observable<BtokBaseResponse<RecommendGroupsModel>>

    /**
     * The path is a literal rather than an ApiPath constant, so it will not show up when searching
     * ApiPath. The payload is a list of CoinDetail, not a single object.
     */
    @POST("common/getCoinCommon")
    fun getCoinDetailConfig(@Body body: RequestBody): Observable<BtokBaseResponse<List<CoinDetail>>>
}
