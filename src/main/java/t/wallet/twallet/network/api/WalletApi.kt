/*
 * Declares the wallet backend's HTTP endpoints for Retrofit: token lists, prices and security,
 * swaps, address balances and transactions, user login and email codes, pay orders, DApp checks,
 * common config and reporting. Each function is a suspend call whose reply comes wrapped in
 * ResponseResult. GET endpoints send query parameters, form-encoded POSTs send named fields, and
 * the rest send a RequestBody the caller builds. Paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates this interface.
 */
package t.wallet.twallet.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import t.wallet.twallet.model.BinancePayTokens
import t.wallet.twallet.model.ChainListConfigEntity
import t.wallet.twallet.model.CoinConfigInfoEntity
import t.wallet.twallet.model.CoinExchangeEntity
import t.wallet.twallet.model.DAppDetectInfoBean
import t.wallet.twallet.model.DappServerItem
import t.wallet.twallet.model.EmailLoginRes
import t.wallet.twallet.model.GetGuardCodeReq
import t.wallet.twallet.model.ImpactDataEntity
import t.wallet.twallet.model.ResponseStatus
import t.wallet.twallet.model.SymbolUsdEntity
import t.wallet.twallet.model.TokenDetailsFromNetEntity
import t.wallet.twallet.model.TokenSecurityEntity
import t.wallet.twallet.model.TradeRecordBean
import t.wallet.twallet.model.UserWalletStatusBean
import t.wallet.twallet.model.WalletCommonConfigBean
import t.wallet.twallet.network.bean.BinancePayTransactionBean
import t.wallet.twallet.network.bean.ResponseResult

interface WalletApi {

    /**
     * Every parameter defaults to null, and Retrofit omits a null query parameter, so a call with
     * no arguments sends no query string at all; each non-null argument adds one filter.
     */
    @GET("api/token/getTokenList")
    suspend fun getTokenList(
        @Query("contractAddress") token0: String? = null,
        @Query("tokenName") tokenName: String? = null,
        @Query("chain") chainName: String? = null
    ): ResponseResult<List<CoinConfigInfoEntity>>

    @GET("api/token/getChainList")
    suspend fun getChainListConfig(): ResponseResult<List<ChainListConfigEntity>>

    /**
     * All tokens travel in one query value; the caller decides how several are joined into that
     * string.
     */
    @GET("api/token/getTokenPrice")
    suspend fun getTokenPrice(
        @Query("chain") chain: String,
        @Query("tokens") tokens: String
    ): ResponseResult<List<SymbolUsdEntity>>

    @POST("api/token/getTokenSecurity")
    @FormUrlEncoded
    suspend fun getTokenSecurity(
        @Field("channel") channel: String,
        @Field("chain") chain: String,
        @Field("contractAddress") contractAddress: String
    ): ResponseResult<TokenSecurityEntity>

    /**
     * The caller builds the body, so the swap payload's encoding and content type are set outside
     * this interface.
     */
    @POST("api/transit/swapPost")
    suspend fun coinExchange(@Body body: RequestBody): ResponseResult<CoinExchangeEntity>

    /**
     * fromToken and toToken are sent under the keys token0 and token1.
     */
    @GET("api/transit/getSwapImpact")
    suspend fun getSwapImpactInfo(
        @Query("chain") chainName: String,
        @Query("token0") fromToken: String,
        @Query("token1") toToken: String
    ): ResponseResult<ImpactDataEntity>

    /**
     * These form keys start with capitals, unlike the lowercase keys in getTokenSecurity; they
     * must match the server's names exactly.
     */
    @POST("api/address/getAddressBalance2")
    @FormUrlEncoded
    suspend fun getMainAndTokensInfo(
        @Field("Address") address: String,
        @Field("Chain") chain: String
    ): ResponseResult<TokenDetailsFromNetEntity>

    @POST("api/user/emailLogin2")
    suspend fun emailLogin2(@Body body: RequestBody): ResponseResult<EmailLoginRes>

    @POST("api/user/saveAddress")
    suspend fun saveAddress(@Body body: RequestBody): ResponseResult<ResponseStatus>

    @POST("api/user/statusUser")
    suspend fun getUserStatus(@Body body: RequestBody): ResponseResult<UserWalletStatusBean>

    @POST("api/user/getGuardCode")
    suspend fun getGuardCode(@Body body: RequestBody): ResponseResult<GetGuardCodeReq>

    @POST("api/user/sendEmailCode")
    suspend fun getEmailCode(@Body body: RequestBody): ResponseResult<ResponseStatus>

    /**
     * Page and Limit are strings, so the caller formats the numbers, for example page "1" with
     * limit "20".
     */
    @POST("api/address/getAddressTransaction")
    @FormUrlEncoded
    suspend fun fetchTradeRecord(
        @Field("Address") address: String,
        @Field("ContractAddress") coinAddress: String,
        @Field("Chain") chain: String,
        @Field("Page") page: String,
        @Field("Limit") limit: String
    ): ResponseResult<TradeRecordBean>

    /**
     * coinAddress is sent under the form key token, not contractAddress.
     */
    @POST("api/binancepay/preCreate")
    @FormUrlEncoded
    suspend fun getBinancePayTransActionId(
        @Field("token") coinAddress: String,
        @Field("chain") chain: String,
        @Field("address") address: String
    ): ResponseResult<BinancePayTransactionBean>

    @GET("api/binancepay/tokenList")
    suspend fun getBinancePayTokenList(): ResponseResult<List<BinancePayTokens>>

    /**
     * This check and fetchIsPhishingSite return only a Boolean inside ResponseResult.
     */
    @POST("api/dapp/isProxyWebsite")
    @FormUrlEncoded
    suspend fun isProxyWebsite(@Field("url") url: String): ResponseResult<Boolean>

    @POST("api/dapp/isPhishingSite")
    @FormUrlEncoded
    suspend fun fetchIsPhishingSite(@Field("url") url: String): ResponseResult<Boolean>

    @POST("api/dapp/getDAppConfig")
    @FormUrlEncoded
    suspend fun getDappConfig(@Field("name") name: String): ResponseResult<List<DappServerItem>>

    /**
     * The Kotlin parameter is called name but is sent as chainId.
     */
    @POST("api/dapp/approvalSecurity")
    @FormUrlEncoded
    suspend fun fetchDAppDetectInfoByServer(
        @Field("chainId") name: String, // 区块链名字
        @Field("spenderAddress") spenderAddress: String, // 合约地址 授权的合约地址
        @Field("tokenAddress") tokenAddress: String // 币种地址
    ): ResponseResult<DAppDetectInfoBean>

    /**
     * The id goes out as the capitalised form field Id.
     */
    @POST("api/config/getCommonConfig")
    @FormUrlEncoded
    suspend fun getCommonConfig(@Field("Id") id: String): ResponseResult<WalletCommonConfigBean>

    /**
     * Unlike the other body-based calls, the reply payload here is a plain String.
     */
    @POST("api/report/byType")
    suspend fun reportWalletData(@Body body: RequestBody): ResponseResult<String>

}
