/*
 * Runs each WalletApi request through one shared wrapper that turns thrown errors into error
 * ResponseResults after a domain check, and cancels the calling scope on a 401 code. Most methods
 * hand that result straight back. The config fetchers also cache what they get in SPUtils and fall
 * back to the cached copy when the request or parsing fails, then pass the outcome on to
 * ChainManager, WalletKoin or OpenApiProvider. The token list is normalised and written to the
 * local coin config database before icons are refreshed.
 */
package t.wallet.twallet.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigInteger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.WalletHttpDomainCheckDog
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.di.WalletKoin
import t.wallet.twallet.model.BinancePayTokens
import t.wallet.twallet.model.ChainListConfigEntity
import t.wallet.twallet.model.CoinConfigInfoEntity
import t.wallet.twallet.model.CoinExchangeEntity
import t.wallet.twallet.model.DAppConfig
import t.wallet.twallet.model.DAppDetectInfoBean
import t.wallet.twallet.model.DappServerItem
import t.wallet.twallet.model.EmailLoginRes
import t.wallet.twallet.model.GetGuardCodeReq
import t.wallet.twallet.model.ImpactDataEntity
import t.wallet.twallet.model.ResponseStatus
import t.wallet.twallet.model.SwapConfigBean
import t.wallet.twallet.model.SymbolUsdEntity
import t.wallet.twallet.model.TokenDetailsFromNetEntity
import t.wallet.twallet.model.TokenSecurityEntity
import t.wallet.twallet.model.TradeRecordBean
import t.wallet.twallet.network.api.WalletApi
import t.wallet.twallet.network.bean.BinancePayTransactionBean
import t.wallet.twallet.network.bean.ResponseResult
import t.wallet.twallet.network.exception.ApiException
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.CoinConfigRepository
import t.wallet.twallet.repository.CoinRepository
import t.wallet.twallet.repository.db.CoinConfigDb
import t.wallet.twallet.util.SPUtils

/**
 * Holds only the injected api; cached data lives in SPUtils and in objects taken from Koin at call
 * time.
 */
class WalletServer(val api: WalletApi) {

    /**
     * Keys under which SPUtils stores fetched configs; SWAP_CONFIG_KEY is instead the name sent to
     * getCommonConfig, while the swap config is cached under SWAP_CONFIG_SP_KEY.
     */
    companion object {
        const val DAPP_CONFIG_DOWNLOAD_KEY = "DAPP_CONFIG_DOWNLOAD_KEY"
        const val DAPP_CONFIG_FEED_BACK_EN = "DAPP_CONFIG_FEED_BACK_EN"
        const val DAPP_CONFIG_FEED_BACK_CN = "DAPP_CONFIG_FEED_BACK_CN"
        private const val CHAIN_LIST_SP_KEY = "chain_list_config"
        const val DAPP_CONFIG_KEY = "dapp_config"
        const val SWAP_CONFIG_SP_KEY = "common_config_swap_config"
        private const val SWAP_CONFIG_KEY = "Swap_Config"
    }

    // 执行请求：异常时检查域名并转换为错误响应，认证失效(401)时取消协程作用域
    private suspend inline fun <T> apiCall(crossinline call: suspend () -> ResponseResult<T>): ResponseResult<T> =
        coroutineScope {
            // Every Throwable from the request is caught, so callers get a response object instead
            // of an exception.
            val res = try {
                call()
            } catch (e: Throwable) {
                Log.w("ApiCaller", "request error", e)
                // The domain check runs on every failure, before the error is wrapped by
                // ApiException.build.
                WalletHttpDomainCheckDog.checkDomainAvailable()
                return@coroutineScope ApiException.build(e).toResponse()
            }
            if (res.code == 401) {
                Log.e("ApiCaller", "request auth invalid")
                // cancel() cancels the coroutineScope's job, so the scope ends with a
                // CancellationException in the caller instead of handing back this 401 response.
                cancel()
            }
            res
        }

    //获取代币列表
    suspend fun getTokenList(): ResponseResult<List<CoinConfigInfoEntity>> =
        apiCall {
            api.getTokenList()
        }.let { response ->
            if (response.isSuccess) {
                // A null or empty list stores nothing, and the response is still returned.
                response.data?.let {
                    if (it.isNotEmpty()) {
                        // Entries without a contract address are dropped, and address and chain
                        // are lowercased, so 0xAbC on ETH is stored as 0xabc on eth.
                        it.filter { info -> info.contractAddress.isNotEmpty() }
                            .map {
                                CoinConfigDb().apply {
                                    this.contractAddress = it.contractAddress.lowercase()
                                    this.chain = it.chain.lowercase()
                                    this.iconUrl = it.iconUrl
                                    this.tokenName = it.tokenName
                                    this.isDisplay = it.isDisplay
                                }
                            }.toMutableList().apply {
                                // The rows are inserted before updateIconConfig runs, so the icon
                                // refresh reads the new config.
                                KoinJavaComponent.getKoin().get<CoinConfigRepository>().insertAll(this)
                                KoinJavaComponent.getKoin().get<CoinRepository>().updateIconConfig() //更新代币的自定义图标
                            }
                    }
                }
            }
            // The response is returned unchanged whether or not anything was stored.
            response
        }

    //获取支持Chain列表
    suspend fun getChainListConfig(): List<ChainListConfigEntity>? {
        return apiCall {
            api.getChainListConfig()
        }.let { response ->
            val gson = KoinJavaComponent.getKoin().get<Gson>()
            val data = response.data
            // Only a successful response with non-null data is cached and applied.
            if (response.isSuccess && data != null) {
                runCatching {
                    SPUtils.put(CHAIN_LIST_SP_KEY, gson.toJson(data))
                    //解析Chain数据，并且保存至ChainManager
                    ChainManager.saveChainInfo(data)
                    // runCatching is inline, so this return leaves the whole method. The cache
                    // fallback below runs only when the request failed or when caching or saving
                    // threw.
                    return data
                }.onFailure {
                    it.printStackTrace()
                }
            }
            // Falls back to the last cached list, or returns null if SPUtils gives no value.
            SPUtils.get(CHAIN_LIST_SP_KEY, "")?.let {
                return gson.fromJson(
                    it,
                    object : TypeToken<List<ChainListConfigEntity>>() {}.type
                )
            }
        }
    }

    //获取交易所配置
    suspend fun getSwapConfig(): SwapConfigBean? {
        return apiCall {
            api.getCommonConfig(SWAP_CONFIG_KEY)
        }.let { response ->
            val gson = KoinJavaComponent.getKoin().get<Gson>()
            if (response.isSuccess) {
                runCatching {
                    // The config comes as a JSON string inside content, and a missing content is
                    // treated as blank.
                    val configStr = response.data?.content ?: ""
                    val config: SwapConfigBean? = gson.fromJson(configStr, SwapConfigBean::class.java)
                    if (config != null) {
                        SPUtils.put(SWAP_CONFIG_SP_KEY, configStr)
                        // return@let only leaves the let, so a fresh config still reaches the
                        // apply below. The raw content string is cached, not a re-serialized bean.
                        return@let config
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
            // Used when the request failed, when parsing threw, or when parsing gave null.
            SPUtils.get(SWAP_CONFIG_SP_KEY, "")?.let {
                gson.fromJson(it, SwapConfigBean::class.java)
            }
        }?.apply {
            WalletKoin.setSwapConfig(this)
        }
    }

    /**
     * The chainName default is read from ChainManager at each call, so it follows the current
     * chain.
     */
    suspend fun fetchTradeRecord(
        walletAddress: String,
        coinAddress: String,
        page: Int = 1,
        chainName: String = ChainManager.getCurrentChain().chainName
    ): ResponseResult<TradeRecordBean> =
        apiCall {
            // The api takes the coin address before the wallet address, the reverse of this
            // method's parameter order.
            api.fetchTradeRecord(coinAddress, walletAddress, chainName, page)
        }

    suspend fun getMainAndTokensInfo(
        address: String,
        chainName: String = ChainManager.getCurrentChain().chainName
    ): ResponseResult<TokenDetailsFromNetEntity> =
        apiCall {
            api.getMainAndTokensInfo(address, chainName)
        }

    suspend fun getTokenPrice(
        tokens: String,
        chainName: String = ChainManager.getCurrentChain().chainName
    ): ResponseResult<List<SymbolUsdEntity>> =
        apiCall {
            // The api takes chainName first, and tokens passes through as one string.
            api.getTokenPrice(chainName, tokens)
        }

    /**
     * With the default blank input, the request is sent with an empty inputContent.
     */
    suspend fun getDappConfig(inputContent: String = ""): ResponseResult<List<DappServerItem>?> =
        apiCall {
            api.getDappConfig(inputContent)
        }

    suspend fun fetchDAppConfig(): DAppConfig? {
        return apiCall {
            api.getCommonConfig(DAPP_CONFIG_KEY)
        }.let { response ->
            val gson = KoinJavaComponent.getKoin().get<Gson>()
            if (response.isSuccess) {
                runCatching {
                    // Same flow as getSwapConfig: blank content on null, cache the raw string, and
                    // return the parsed bean from the let.
                    val config = response.data?.content ?: ""
                    val parsed: DAppConfig? = gson.fromJson(config, DAppConfig::class.java)
                    if (parsed != null) {
                        SPUtils.put(DAPP_CONFIG_KEY, config)
                        return@let parsed
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
            // Fallback to the cached string when the fresh config could not be used.
            SPUtils.get(DAPP_CONFIG_KEY, "")?.let {
                gson.fromJson(it, DAppConfig::class.java)
            }
        }?.apply {
            // Runs on both fresh and cached configs. The download URL is stored only when
            // non-empty, so an empty value keeps the last stored one.
            if (this.h5DownloadUrl.isNotEmpty()){
                SPUtils.put(DAPP_CONFIG_DOWNLOAD_KEY,  this.h5DownloadUrl)
            }
            // Both feedback entries are written only when feedbackUrl is present.
            this.feedbackUrl?.apply {
                 SPUtils.put(DAPP_CONFIG_FEED_BACK_CN,  cn ) //反馈CN
                 SPUtils.put(DAPP_CONFIG_FEED_BACK_EN, en ) //反馈之EN
            }
            // Called even when h5DownloadUrl is empty, but not when no config was obtained at all.
            OpenApiProvider.dappConfigLoadSuccess(h5DownloadUrl)
        }
    }

    /**
     * The body goes through unchanged, and any failure comes back as an error response from
     * apiCall.
     */
    suspend fun getEmailCode(body: RequestBody): ResponseResult<ResponseStatus> =
        apiCall {
            api.getEmailCode(body)
        }

    suspend fun emailLogin2(body: RequestBody): ResponseResult<EmailLoginRes> =
        apiCall {
            api.emailLogin2(body)
        }

    suspend fun saveAddress(body: RequestBody): ResponseResult<ResponseStatus> =
        apiCall {
            api.saveAddress(body)
        }

    suspend fun getGuardCode(body: RequestBody): ResponseResult<GetGuardCodeReq> =
        apiCall {
            api.getGuardCode(body)
        }

    suspend fun searchToken(
        tokenName: String,
        chainName: String
    ): ResponseResult<List<CoinConfigInfoEntity>?> =
        apiCall {
            api.searchToken(tokenName, chainName)
        }

    suspend fun coinExchange(
        token0: String,
        token1: String,
        amountIn: BigInteger,
        to: String,
        channel: String,
        issuer: String,
        source: String,
        impact: Int
    ): ResponseResult<CoinExchangeEntity> =
        apiCall {
            // Every argument passes through unchanged, and amountIn stays a BigInteger rather than
            // being narrowed.
            api.coinExchange(
                token0,
                token1,
                amountIn,
                to,
                channel,
                issuer,
                source,
                impact
            )
        }

    /**
     * A failed request yields an error response instead of throwing, as in the other wrapped
     * calls.
     */
    suspend fun getBinancePayTransActionId(
        currency: String,
        network: String,
        address: String
    ): ResponseResult<BinancePayTransactionBean> =
        apiCall {
            api.getBinancePayTransActionId(currency, network, address)
        }

    suspend fun getBinanceByChainName(): ResponseResult<List<BinancePayTokens>> =
        apiCall {
            api.getBinanceByChainName()
        }

    suspend fun getSwapImpactInfo(
        chainName: String,
        fromToken: String,
        toToken: String
    ): ResponseResult<ImpactDataEntity> =
        apiCall {
            api.getSwapImpactInfo(chainName, fromToken, toToken)
        }

    suspend fun getTokenSecurity(
        channel: String,
        chain: String,
        contractAddress: String
    ): ResponseResult<TokenSecurityEntity> =
        apiCall {
            api.getTokenSecurity(channel, chain, contractAddress)
        }

    suspend fun fetchDAppDetectInfoByServer(
        chainId: String, spenderAddress: String, tokenAddress: String
    ): ResponseResult<DAppDetectInfoBean> =
        apiCall {
            api.fetchDAppDetectInfoByServer(
                chainId, spenderAddress, tokenAddress
            )
        }

    /**
     * Failures come back as an error response, with no Boolean value in it.
     */
    suspend fun fetchIsPhishingSite(url: String): ResponseResult<Boolean> = apiCall {
        api.fetchIsPhishingSite(url)
    }

    /**
     * Repeats apiCall's steps inline: catch, domain check, wrap the error, and cancel on 401.
     */
    suspend fun isProxyWebsite(url: String = ""): ResponseResult<Boolean> =
        coroutineScope {
            val res = try {
                api.isProxyWebsite(url)
            } catch (e: Throwable) {
                Log.w("ApiCaller", "request error", e)
                WalletHttpDomainCheckDog.checkDomainAvailable()
                return@coroutineScope ApiException.build(e).toResponse()
            }
            // As in apiCall, the cancel means a 401 reaches the caller as cancellation, not as
            // this response.
            if (res.code == 401) {
                Log.e("ApiCaller", "request auth invalid")
                //认证失效，取消协程作用域
                cancel()
            }
            res
        }

    suspend fun reportWalletData(i: Int, data: String): ResponseResult<String> =
        apiCall {
            api.reportWalletData(i, data)
        }
}
