/*
 * Implements ApiService by forwarding every call to a wrapped ApiService, except the config-style
 * lookups, which may be answered locally. For those, the JSON request body is read to find its
 * "key" field. That value is looked up through Db_PublicConfigManager, and a stored value is
 * parsed into the expected model and returned as a success response without touching the network.
 * When there is no key, no stored row, or any exception, the same RequestBody is handed to the
 * wrapped service instead. The only state involved is the wrapped service held by the adapter and
 * the shared Db_PublicConfigManager instance.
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
import com.velriro.business.db.Db_PublicConfigManager
import com.velriro.business.module.BotLoginInfoModel
import com.velriro.business.module.ConfigModule
import com.velriro.business.module.DataPointSwitch
import com.velriro.business.module.IconOnline
import com.velriro.business.module.LinkCheckResponse
import com.velriro.business.module.TopChannel
import com.velriro.business.module.coin.CoinDetail
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.nio.charset.Charset
import okhttp3.RequestBody
import okio.Buffer

/**
 * Wraps apiService and holds no other state, so a local hit never records anything and the next
 * call with the same key queries the database again. Methods that only forward return the wrapped
 * service's Observable unchanged.
 */
class ApiServiceAdapter(private var apiService: ApiService): ApiService {
    /**
     * Pure pass-through, as with every method below that has no try block; these requests always
     * reach the server.
     */
    override fun getSpecialVpnConfig(body: RequestBody): Observable<BtokBaseResponse<ProxyEntity>> {
       return apiService.getSpecialVpnConfig(body)
    }

    override fun getRecommedGroup(body: RequestBody): Observable<BtokBaseResponse<RecommendGroupsModel>> {
       return apiService.getRecommedGroup(body)
    }

    override fun googleCheckGetCode(body: RequestBody): Observable<BtokBaseResponse<CheckCodeEntity>> {
       return apiService.googleCheckGetCode(body)
    }

    // Config requests are answered from the locally stored public config when the request's "key" is found there;
    // otherwise the request goes to the server.
    override fun getCommonConfig(body: RequestBody): Observable<BtokBaseResponse<ConfigModule>> {
        // Every step inside this try can throw, and every exception is swallowed so the call falls
        // through to the server. For example, an empty body makes Gson return null, so .get throws
        // NullPointerException. A body holding a JSON array fails the JsonObject conversion.
        try {
            val gson = Gson()
            val buffer = Buffer()
            // Copies the request bytes into a local buffer for inspection. The same body object is
            // later passed to the server at the fall-through, so this path requires a body whose
            // writeTo can run more than once.
            body.writeTo(buffer)
            // Uses the charset parameter of the Content-Type header when present, for example
            // "application/json; charset=UTF-8". Falls back to UTF-8 when the body has no content
            // type or the type has no charset.
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            // JsonObject.get returns null when the field is absent. For {"key":"abc"} it yields
            // the JSON primitive "abc"; other fields in the body are ignored.
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            // Prepared before the lookup, but only returned on a hit. On a miss it is discarded
            // and the server's own response is used instead.
            val baseResponse = BtokBaseResponse<ConfigModule>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                // The String token turns the JSON element into a plain string: "abc" stays "abc"
                // and a numeric 5 becomes "5". A nested object or array makes Gson throw, which
                // ends in the server call.
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                // An empty result means nothing is stored under this key, so control leaves the if
                // blocks and reaches the server call.
                if (queryList.size != 0) {
                    // When several rows match, the last one in the returned list wins. Its
                    // configValue must be JSON that fits the target model; malformed JSON throws
                    // here and is caught.
                    baseResponse.data = gson.fromJson(queryList.last().configValue, ConfigModule::class.java)
                    // The database query has already run on the calling thread by this point. The
                    // Observable only hands out the prebuilt response to each subscriber and
                    // completes, with no network request.
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        // Reached on a missing key, an empty lookup, or any exception above.
        return apiService.getCommonConfig(body)
    }

    /**
     * Same local-first lookup as getCommonConfig, with the stored value parsed as
     * DidLikeCommonConfigEntity.
     */
    override fun getDidLikeCommonConfig(body: RequestBody): Observable<BtokBaseResponse<DidLikeCommonConfigEntity>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<DidLikeCommonConfigEntity>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    // Fields in the stored JSON that the model lacks are ignored by Gson, and
                    // missing ones keep their defaults, so a partial stored value still counts as
                    // a hit.
                    baseResponse.data = gson.fromJson(queryList.last().configValue, DidLikeCommonConfigEntity::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }

        // Server path for a missing key, an empty lookup, or any failure while reading the body or
        // parsing the stored value.
        return apiService.getDidLikeCommonConfig(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as ThirdUrlCommonConfigEntity; otherwise the
     * body goes to the server.
     */
    override fun getThirdUrlConfig(body: RequestBody): Observable<BtokBaseResponse<ThirdUrlCommonConfigEntity>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<ThirdUrlCommonConfigEntity>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, ThirdUrlCommonConfigEntity::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }

       return apiService.getThirdUrlConfig(body)
    }

    /**
     * Token, login and pay-password calls are never looked up locally; they always go to the
     * wrapped service.
     */
    override fun sendCodeByToken(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
       return apiService.sendCodeByToken(body)
    }

    override fun loginBotByToken(body: RequestBody): Observable<BtokBaseResponse<BotLoginInfoModel>> {
        return apiService.loginBotByToken(body)
    }

    override fun setPayPassword(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
        return apiService.setPayPassword(body)
    }

    override fun reSetPayPassword(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
        return apiService.reSetPayPassword(body)
    }

    override fun sendreSetPayPasswordCode(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
        return apiService.sendreSetPayPasswordCode(body)
    }

    override fun getAdToken(body: RequestBody): Observable<BtokBaseResponse<String>> {
        return apiService.getAdToken(body)
    }

    override fun checkUpdate(body: RequestBody): Observable<BtokBaseResponse<UpdateResponse>> {
        return apiService.checkUpdate(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as JoinGroupUrlEntity. A missing or
     * unparseable entry sends the request to the server.
     */
    override fun getJoinGroupUrl(body: RequestBody): Observable<BtokBaseResponse<JoinGroupUrlEntity>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<JoinGroupUrlEntity>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, JoinGroupUrlEntity::class.java)
                    // Emits the single locally built response. Its msg and url are set only so the
                    // fields are not left at their defaults.
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        return apiService.getJoinGroupUrl(body)
    }

    /**
     * Wallet, transfer, address and record calls are pure pass-throughs with no local lookup, so
     * they always reflect the server.
     */
    override fun getWalletBalanceList(body: RequestBody): Observable<BtokBaseResponse<BanlanceListEntity>> {
        return apiService.getWalletBalanceList(body)
    }

    override fun sendContractOutSubmit(body: RequestBody): Observable<BtokBaseResponse<Any>> {
        return apiService.sendContractOutSubmit(body)
    }

    override fun sendOutSubmit(body: RequestBody): Observable<BtokBaseResponse<Any>> {
        return apiService.sendOutSubmit(body)
    }

    override fun sendContractOutCode(body: RequestBody): Observable<BtokBaseResponse<Any>> {
        return apiService.sendContractOutCode(body)
    }

    override fun sendtOutCode(body: RequestBody): Observable<BtokBaseResponse<Any>> {
        return apiService.sendtOutCode(body)
    }

    /**
     * Forwarded unchanged. The prepare data comes only from the server, never from stored config.
     */
    override fun sendtContractOutPerpare(body: RequestBody): Observable<BtokBaseResponse<OutPrepareData>> {
      return apiService.sendtContractOutPerpare(body)
    }

    override fun sendtOutPerpare(body: RequestBody): Observable<BtokBaseResponse<OutPrepareData>> {
        return apiService.sendtOutPerpare(body)
    }

    override fun getCoininfoByName(body: RequestBody): Observable<BtokBaseResponse<CoinInfoResponse>> {
        return apiService.getCoininfoByName(body)
    }

    override fun getCoinChangeRecordList(body: RequestBody): Observable<BtokBaseResponse<TransactionRecordResponse>> {
        return apiService.getCoinChangeRecordList(body)
    }

    override fun getAllBanlanceList(body: RequestBody): Observable<BtokBaseResponse<CoinAddResponse>> {
        return apiService.getAllBanlanceList(body)
    }

    override fun getSearchList(body: RequestBody): Observable<BtokBaseResponse<CoinAddResponse>> {
        return apiService.getSearchList(body)
    }

    override fun getCoinAddress(body: RequestBody): Observable<BtokBaseResponse<UserCoinAddressResponse>> {
      return apiService.getCoinAddress(body)
    }

    override fun getBillContent(body: RequestBody): Observable<BtokBaseResponse<BillDetailModel>> {
        return apiService.getBillContent(body)
    }

    override fun getAssetsAllList(body: RequestBody): Observable<BtokBaseResponse<ReceiveAssetsListAllResponse>> {
      return apiService.getAssetsAllList(body)
    }

    override fun getOutAddressList(body: RequestBody): Observable<BtokBaseResponse<OutAddressListResponse>> {
       return apiService.getOutAddressList(body)
    }

    override fun userDeleteAddress(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
       return apiService.userDeleteAddress(body)
    }

    override fun userAddAddress(body: RequestBody): Observable<BtokBaseResponse<JsonElement>> {
        return apiService.userAddAddress(body)
    }

    /**
     * Link checking and group verification are forwarded as is.
     */
    override fun urlLinkCheck(body: RequestBody): Observable<BtokBaseResponse<LinkCheckResponse>> {
        return apiService.urlLinkCheck(body)
    }

    override fun getVertifyGroup(body: RequestBody): Observable<BtokBaseResponse<GetGroupInfoResponse>> {
        return apiService.getVertifyGroup(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as ApplyVGroupUrl, falling back to the
     * server.
     */
    override fun getApplyVGroupUrl(body: RequestBody): Observable<BtokBaseResponse<ApplyVGroupUrl>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<ApplyVGroupUrl>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, ApplyVGroupUrl::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        return apiService.getApplyVGroupUrl(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as DataPointSwitch. A stored row
     * short-circuits the server entirely, so the switch value comes from local storage whenever
     * one exists.
     */
    override fun getDataPointSwitch(body: RequestBody): Observable<BtokBaseResponse<DataPointSwitch>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<DataPointSwitch>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, DataPointSwitch::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }

        } catch (e: Exception) {
        }

        return apiService.getDataPointSwitch(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as IconOnline, falling back to the server.
     */
    override fun getAppIconOnline(body: RequestBody): Observable<BtokBaseResponse<IconOnline>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<IconOnline>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, IconOnline::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }

        return apiService.getAppIconOnline(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as TopChannel, falling back to the server.
     */
    override fun getTopChannel(body: RequestBody): Observable<BtokBaseResponse<TopChannel>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<TopChannel>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, TopChannel::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        return apiService.getTopChannel(body)
    }

    /**
     * Local-first lookup whose stored value is parsed as RedPacketConfig, falling back to the
     * server.
     */
    override fun getRedPacketConfig(body: RequestBody): Observable<BtokBaseResponse<RedPacketConfig>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<RedPacketConfig>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    baseResponse.data = gson.fromJson(queryList.last().configValue, RedPacketConfig::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        return apiService.getRedPacketConfig(body)
    }

    /**
     * Local-first lookup that returns the stored value as a raw JsonObject, with no model mapping.
     */
    override fun getPublicConfig(body: RequestBody): Observable<BtokBaseResponse<JsonObject>> {
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            val baseResponse = BtokBaseResponse<JsonObject>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    // Only a JSON object converts here. A stored value that is a JSON array makes
                    // Gson throw, which sends the request to the server instead.
                    baseResponse.data = gson.fromJson(queryList.last().configValue, JsonObject::class.java)
                    return Observable.fromCallable { baseResponse }
                }
            }
        } catch (e: Exception) {
        }
        // Server path for a miss or any failure, matching the other lookup methods.
        return apiService.getPublicConfig(body)
    }

    /**
     * Proxy and coin-detail configuration are always fetched from the server.
     */
    override fun getCdnProxy(body: RequestBody): Observable<BtokBaseResponse<Proxy> > {
       return apiService.getCdnProxy(body)
    }

    /**
     * Forwarded unchanged; the list of coin details is never served from local storage.
     */
    override fun getCoinDetailConfig(body: RequestBody): Observable<BtokBaseResponse<List<CoinDetail>>> {
        return apiService.getCoinDetailConfig(body)
    }

    // Builds a successful response from the locally stored config for the request's "key", or null if there is none.
    private inline fun <reified T> parsingRequestParameters(body: RequestBody): BtokBaseResponse<T>? {
        // Runs the same steps as the per-method lookups, returning the response itself rather than
        // an Observable.
        try {
            val gson = Gson()
            val buffer = Buffer()
            body.writeTo(buffer)
            val charset: Charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
            val key = gson.fromJson(buffer.readString(charset), JsonObject::class.java).get("key")
            // Because T is reified, T::class.java gives Gson only the raw class. For a generic T
            // such as a List, the element type is not passed on.
            val baseResponse = BtokBaseResponse<T>()
            baseResponse.code = 200
            baseResponse.status = 200
            baseResponse.msg = ""
            baseResponse.url = ""
            if (key != null) {
                val type = object : TypeToken<String>() {}.type
                val queryList = Db_PublicConfigManager.getInstance().queryByArray(gson.fromJson(key, type))
                if (queryList.size != 0) {
                    // Parsing failures throw and are swallowed below, just like a missing row.
                    baseResponse.data = gson.fromJson(queryList.last().configValue, T::class.java)
                    return baseResponse
                }
            }
        } catch (e: Exception) {
        }
        // Null covers both a miss and any exception, so a caller cannot tell them apart.
        return null
    }
}
