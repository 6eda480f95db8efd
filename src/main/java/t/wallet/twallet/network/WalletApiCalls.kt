/*
 * Wraps WalletApi endpoints in extension functions that take plain arguments. Body endpoints get a
 * UTF-8 JSON body from jsonBody, built from JsonObject properties. The other endpoints get their
 * arguments passed straight through in the order and string form the endpoint takes.
 */
package t.wallet.twallet.network

import t.wallet.twallet.network.api.WalletApi

import com.google.gson.JsonObject
import java.math.BigInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import t.wallet.twallet.model.BinancePayTokens
import t.wallet.twallet.model.CoinConfigInfoEntity
import t.wallet.twallet.model.CoinExchangeEntity
import t.wallet.twallet.model.TradeRecordBean
import t.wallet.twallet.network.bean.ResponseResult

/**
 * The argument lists WalletServer calls WalletApi with, mapped onto the endpoints of WalletApi.
 */
private fun jsonBody(json: JsonObject): RequestBody =
    json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

/**
 * Every argument becomes one JSON property, each sent as a string except impact, which stays a
 * number.
 */
suspend fun WalletApi.coinExchange(
    token0: String,
    token1: String,
    amountIn: BigInteger,
    to: String,
    channel: String,
    issuer: String,
    source: String,
    impact: Int
): ResponseResult<CoinExchangeEntity> = coinExchange(jsonBody(JsonObject().apply {
    addProperty("token0", token0)
    addProperty("token1", token1)
    // amountIn goes as its decimal string, so the full BigInteger value survives JSON.
    addProperty("amountIn", amountIn.toString())
    addProperty("to", to)
    addProperty("channel", channel)
    addProperty("issuer", issuer)
    addProperty("source", source)
    addProperty("impact", impact)
}))

/** 20 records a page. */
suspend fun WalletApi.fetchTradeRecord(
    coinAddress: String,
    walletAddress: String,
    chainName: String,
    page: Int
): ResponseResult<TradeRecordBean> = fetchTradeRecord(walletAddress, coinAddress, chainName, page.toString(), "20")

/**
 * Passes no chain name; it returns the whole list from getBinancePayTokenList.
 */
suspend fun WalletApi.getBinanceByChainName(): ResponseResult<List<BinancePayTokens>> = getBinancePayTokenList()

/**
 * Named arguments put tokenName and chainName on the right parameters whatever their order in
 * getTokenList.
 */
suspend fun WalletApi.searchToken(tokenName: String, chainName: String): ResponseResult<List<CoinConfigInfoEntity>?> =
    getTokenList(tokenName = tokenName, chainName = chainName)

/**
 * type is sent as a JSON number and data as a string, so any structured data must already be
 * serialized by the caller.
 */
suspend fun WalletApi.reportWalletData(type: Int, data: String): ResponseResult<String> =
    reportWalletData(jsonBody(JsonObject().apply {
        addProperty("type", type)
        addProperty("data", data)
    }))
