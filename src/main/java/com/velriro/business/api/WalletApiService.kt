/*
 * Declares the wallet, red-packet and user-account endpoints: registration check, bot login, total
 * balance, pay-password check, coin lists, red-packet send/query/history, question deletion, phone
 * binding and bind codes. The class annotations supply the host from BtokUrlProvider and the same
 * three interceptors as the DID and group services. Every method except walletRegisterCheck posts
 * a RequestBody that the caller builds. Paged results come back as BtokDataList, and most data
 * types are nullable and need a check before use. One method is marked @Deprecated and should not
 * be used for new code.
 */
package com.velriro.business.api

import btok.business.provider.model.AskRedpacketResult
import btok.business.provider.model.CoinInfoBean
import btok.business.provider.model.QuestionHistoryBean
import btok.business.provider.model.RedPacketConfig

import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.module.BtokDataList
import com.velriro.base.module.GetAskData
import com.velriro.base.module.RedAnswerInfo
import com.velriro.base.module.RedPacketReceiveDetail
import com.velriro.base.module.RedpacketData
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.module.BalanceEntity
import com.velriro.business.module.BalanceSumEntity
import com.velriro.business.module.BindPhoneModel
import com.velriro.business.module.BotLoginInfoModel
import com.velriro.business.module.ConfigModule
import com.velriro.business.module.LastRedPacketModel
import com.velriro.business.module.RedPacketHistoryModel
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

@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
/**
 * Paths fall under several prefixes ("user/", "wallet/", "red/", "common/"), but all of them
 * resolve against the one BtokUrlProvider host.
 */
interface WalletApiService {
    
    /**
     * A GET whose phone and nationCode parameters are non-null Strings, so Kotlin forces both to
     * be passed. The data is a non-nullable Int.
     */
    @GET("user/wallet/check/v2")
    fun walletRegisterCheck (
            @Query("phone") phone : String ,
            @Query("nationCode") nationCode : String
    ) : Observable<BtokBaseResponse<Int>>
    
    
    /**
     * Posts to "user/bot/login/tgId" and answers a BotLoginInfoModel, the same data type that
     * getLoginRobot returns.
     */
    @POST("user/bot/login/tgId")
    fun loginByTimeToken(@Body body: RequestBody): Observable<BtokBaseResponse<BotLoginInfoModel?>>
    
    /*总资产*/
    @POST("wallet/balance/sum")
    fun totalBalance(@Body body: RequestBody): Observable<BtokBaseResponse<BalanceSumEntity?>>
    
    /*校验密码*/
    @POST("wallet/trx-password/check/v2")
    fun verifyPayPassword(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement?>>
    
    /*r 为空 不设置 已设置为0 未设置为1*/
    /*获取我的币种列表*/
    @POST("wallet/balance/list/selected")
    fun coinBalanceList(@Body body: RequestBody): Observable<BtokBaseResponse<BtokDataList<BalanceEntity?>?>>
    
    /*获取发红包可用的币种列表*/
    @POST("wallet/balance/list/red-packet")
    fun getCoinListForRedPacket(@Body body: RequestBody): Observable<BtokBaseResponse<BtokDataList<CoinInfoBean?>?>>
    
    /*查询远程配置信息*/
    @POST("common/config/query")
    @Deprecated("使用 PublicConfigRepo().getData()获取")
    fun getRedPacketConfig(@Body body: RequestBody): Observable<BtokBaseResponse<RedPacketConfig?>>
    
    /*查询红包最后一次支付信息*/
    @POST("red/info")
    fun getRedInfo(@Body body: RequestBody): Observable<BtokBaseResponse<LastRedPacketModel?>>
    
    /*发送红包*/
    @POST("red/sendRedEnvelope")
    fun sendRedEnvelope(@Body body: RequestBody): Observable<BtokBaseResponse<AskRedpacketResult?>>
    
    /*查询红包相关的对话消息*/
    @POST("red/queryQAInfo")
    fun queryQAInfo(@Body body: RequestBody): Observable<BtokBaseResponse<RedAnswerInfo?>>
    
    /**
     * Answers a RedPacketReceiveDetail, which may be null. Any paging values go in the
     * caller-built body.
     */
    @POST("red/getReceivePage")
    fun getReceivePage(@Body body: RequestBody): Observable<BtokBaseResponse<RedPacketReceiveDetail?>>
    
    /*查询一个红包的领取详情*/
    @POST("red/getRedEnvelope")
    fun getRedEnvelope(@Body body: RequestBody): Observable<BtokBaseResponse<GetAskData?>>
    
    /**
     * Answers RedpacketData from the base module package, which may be null.
     */
    @POST("red/getRedPackageBase")
    fun getRedPackageBase(@Body body: RequestBody): Observable<BtokBaseResponse<RedpacketData?>>
    
    /*删除一个问答题*/
    @POST("red/deleteRedIssue")
    fun deleteRedIssue(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement?>>
    
    /*查询关联的机器人登录信息*/
    @POST("user/getLoginRobot")
    fun getLoginRobot(@Body body: RequestBody): Observable<BtokBaseResponse<BotLoginInfoModel?>>
    
    /*查询一道问题相关的红包历史*/
    @POST("red/getIssuePage")
    fun getRedPacketIssueRecord(@Body body: RequestBody): Observable<BtokBaseResponse<BtokDataList<QuestionHistoryBean?>?>>
    
    /*查询自己的红包历史-用于过滤卡片*/
    @POST("red/queryRedHistoryPage")
    fun redPacketHistoryList(@Body body: RequestBody): Observable<BtokBaseResponse<RedPacketHistoryModel?>>
    
    /*绑定手机号*/
    @POST("user/bindPhone")
    fun bindPhone(@Body body: RequestBody): Observable<BtokBaseResponse<BindPhoneModel?>>
    
    /*获取验证码*/
    @POST("user/phone/bind/send-code")
    fun sendCodeWithBindPhone(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement?>>
}
