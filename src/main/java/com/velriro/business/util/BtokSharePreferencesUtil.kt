/*
 * Persists app settings and cached server config as key-value entries through
 * SharedPreferencesManager. Most entries go in a store named "common"; per-user flags and Ace user
 * info go in a store named by the user or tg id. Objects are turned into JSON with Gson on save
 * and parsed back on read. Each reader maps a missing or empty entry to a default such as null, an
 * empty list or a placeholder entity. Getters and setters are paired only by key string, so
 * renaming a key on one side means renaming it on the other.
 */
package com.velriro.business.util

import btok.business.provider.model.AceUserMessageInfo
import btok.business.provider.model.DidLikeCommonConfigEntity
import btok.business.provider.model.DidLikeCountEntity
import btok.business.provider.constant.AppConstant
import btok.business.provider.model.ThirdUrlCommonConfigEntity
import btok.business.provider.model.ThirdUrlConfigParam
import btok.business.provider.model.WalletConnectStartInfo

import com.velriro.base.module.BtokWalletInletParam
import com.velriro.business.module.ConfigModule
import com.velriro.business.module.api.DidAddressVerifyResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h.android.utils.SharedPreferencesManager

object BtokSharePreferencesUtil {

    /**
     * 清空所有的缓存信息
     */
    fun clearAllKey() {
        // Only these two keys are removed from the "common" store; every other key stays, and the
        // boolean results of both removals are discarded.
        removeBlackGroupVersion()
        removeJoinGroupUrls()
    }

    /**
     * 保存全局黑名单群组版本
     */
    fun saveBlackGroupVersion(version: String) {
        SharedPreferencesManager.get("common").setTextValueSync("black_group_key_140831", version)
    }

    /**
     * 获得本地保存的黑名单群组版本号
     */
    fun getBlackGroupVersion(): String {
        val text = SharedPreferencesManager.get("common").getTextValue("black_group_key_140831")
        // Null, empty and whitespace-only text all fall back to "0", so a fresh install reads
        // version "0" rather than blank text.
        if (text.isNullOrBlank()) {
            return "0"
        }
        return text
    }

    /**
     * 移除本地保存的黑名单信息
     */
    fun removeBlackGroupVersion(): Boolean {
        // Returns whatever removeKey reports for this key; clearAllKey ignores that result.
        return SharedPreferencesManager.get("common").removeKey("black_group_key_140831")
    }


    /**
     * 保存服务器推荐的群组链接信息
     */
    fun saveJoinGroupUrls(joinGroupJson: String) {
        SharedPreferencesManager.get("common").setTextValueSync("join_group_global", joinGroupJson)
    }

    /**
     * 获得本地保存的推荐加入的群组链接
     */
    fun getJoinGroupUrls(): String {
        // A missing entry reads as an empty string instead of null.
        return SharedPreferencesManager.get("common").getTextValue("join_group_global") ?: ""
    }

    /**
     * 移除本地保存的推荐群组链接信息
     */
    fun removeJoinGroupUrls(): Boolean {
        return SharedPreferencesManager.get("common").removeKey("join_group_global")
    }

    /**
     * 保存数据埋点数据
     * @param userId 当前用户id
     * @param cacheKey 缓存key
     */
    fun saveDataPoint(userId: String, cacheKey: String) {
        // Stores true in the store selected by userId, so the same cacheKey is tracked separately
        // for each user; this class only ever writes true here.
        SharedPreferencesManager.get(userId).setTextValueSync(cacheKey, true)
    }

    /**
     * 获得数据埋点数据
     * @param userId 当前用户id
     * @param cacheKey 缓存key
     */
    fun getDataPoint(userId: String, cacheKey: String): Boolean {
        // The same userId as in saveDataPoint must be passed, because each userId selects its own
        // store.
        return SharedPreferencesManager.get(userId).getTextValueBoolean(cacheKey)
    }

    fun saveUserDataPointTag(userId: String) {
        // Same per-user flag pattern as saveDataPoint, but with the fixed key "user_did_data".
        SharedPreferencesManager.get(userId).setTextValueSync("user_did_data", true)
    }

    fun getUserDataPointTag(userId: String): Boolean {
        return SharedPreferencesManager.get(userId).getTextValueBoolean("user_did_data")
    }


    /**
     * 保存在线状态图片信息
     */
    fun saveIconOnline(icon: String) {
        SharedPreferencesManager.get("common").setTextValueSync("icon_online", icon)
    }

    /**
     * 获得在线状态图片信息
     */
    fun getIconOnline(): String {
        return SharedPreferencesManager.get("common").getTextValue("icon_online") ?: ""
    }


    /**
     * 保存顶部channel id
     * @param chatId 当前channelId
     */
    fun saveTopChannelId(chatId: Long) {
        // Written as a Long through setTextValue, while the string savers above use
        // setTextValueSync; getTopChannelId reads it back with the Long getter.
        SharedPreferencesManager.get("common").setTextValue("topChannelId", chatId)
    }

    fun getTopChannelId(): Long {
        return SharedPreferencesManager.get("common").getTextValueLong("topChannelId")
    }


    fun saveDidLikeConfig(didLikeCommonConfigEntity: DidLikeCommonConfigEntity) {
        // The whole entity is stored as a single JSON string under "user_like_config".
        val didLikeCommonConfigData = Gson().toJson(didLikeCommonConfigEntity)
        SharedPreferencesManager.get("common").setTextValue("user_like_config", didLikeCommonConfigData)
    }

    fun getDidLikeConfig(): DidLikeCommonConfigEntity {
        var didCommonConfigMessage: String? = SharedPreferencesManager.get("common").getTextValue("user_like_config")
        // A missing entry is normalised to "", so null and empty both take the default branch
        // below.
        if (didCommonConfigMessage == null) {
            didCommonConfigMessage = ""
        }
        return if (didCommonConfigMessage == "") {
            // Returned when nothing is stored, with -1 in both fields, so this getter never
            // returns null.
            DidLikeCommonConfigEntity(-1, -1)
        } else {
            // Any non-empty text is parsed as JSON; text that is not valid JSON for this type
            // makes Gson throw, and nothing here catches it.
            Gson().fromJson(didCommonConfigMessage, DidLikeCommonConfigEntity::class.java)
        }
    }

    fun saveDidLikeCountMessage(didLikeCountEntity: DidLikeCountEntity) {
        val didLikeLastTimeData = Gson().toJson(didLikeCountEntity)
        SharedPreferencesManager.get("common").setTextValue("user_last_like_data", didLikeLastTimeData)
    }

    fun getDidLikeCountMessage(): DidLikeCountEntity {
        var didCountConfigMessage: String? = SharedPreferencesManager.get("common").getTextValue("user_last_like_data")
        if (didCountConfigMessage == null) {
            didCountConfigMessage = ""
        }
        return if (didCountConfigMessage == "") {
            // Placeholder with an empty first field and -1, following the same not-stored pattern
            // as getDidLikeConfig.
            DidLikeCountEntity("", -1)
        } else {
            Gson().fromJson(didCountConfigMessage, DidLikeCountEntity::class.java)
        }
    }

    /**
     * 保存第三方地址栏配置信息
     */
    fun saveThirdUrlConfig(thirdUrlCommonConfigEntity: ThirdUrlCommonConfigEntity) {
        // Serialised as JSON under "third_url_config", which is a different key from the
        // "third_url_config_param" written by saveThirdUrlConfigEntity.
        SharedPreferencesManager.get("common").setTextValue("third_url_config", Gson().toJson(thirdUrlCommonConfigEntity))
    }

    fun getThirdUrlConfig(): ThirdUrlCommonConfigEntity? {
        var thirdUrlConfigMessage: String? = SharedPreferencesManager.get("common").getTextValue("third_url_config")
        if (thirdUrlConfigMessage == null) {
            thirdUrlConfigMessage = ""
        }
        // Unlike the like readers, this one returns null rather than a placeholder when nothing is
        // stored.
        return if (thirdUrlConfigMessage == "") {
            null
        } else {
            Gson().fromJson(thirdUrlConfigMessage, ThirdUrlCommonConfigEntity::class.java)
        }
    }

    /**
     * 保存黑群拦截弹窗显示时间配置信息
     */
    fun saveBlackGroupConfig(blackGroupDuration: Long) {
        // A Long duration, read back by getBlackGroupConfig through getTextValueLong under the
        // same key.
        SharedPreferencesManager.get("common").setTextValue("global_group_black_config", blackGroupDuration)
    }

    fun getBlackGroupConfig(): Long {
        return SharedPreferencesManager.get("common").getTextValueLong("global_group_black_config")
    }


    /**
     * 保存AceAssistant弹窗显示时间配置信息
     */
    fun saveAceConfigTime(showTime: Long) {
        // This key holds the Long show time; the separate "strategy_assistant_inline" key holds
        // the inline switch.
        SharedPreferencesManager.get("common").setTextValue("strategy_assistant_config", showTime)
    }

    fun getAceConfigTime(): Long {
        return SharedPreferencesManager.get("common").getTextValueLong("strategy_assistant_config")
    }

    /**
     * 保存用户AceAssistant配置信息
     */
    fun saveAceUserMessageInfo(aceUserMessageInfo: AceUserMessageInfo, tgId: String) {
        // Ace user info lives in the store named by tgId, so each account keeps its own copy;
        // getAceUserMessageInfo must be given the same tgId to find it.
        SharedPreferencesManager.get(tgId).setTextValueSync("ace_user", Gson().toJson(aceUserMessageInfo))
    }

    fun getAceUserMessageInfo(tgId: String): AceUserMessageInfo? {
        var aceUserMessage: String? = SharedPreferencesManager.get(tgId).getTextValue("ace_user")
        if (aceUserMessage == null) {
            aceUserMessage = ""
        }
        // Null when this account has nothing stored; otherwise the JSON is parsed back into
        // AceUserMessageInfo.
        return if (aceUserMessage == "") {
            null
        } else {
            Gson().fromJson(aceUserMessage, AceUserMessageInfo::class.java)
        }
    }

    /**
     * 保存DidWallet弹窗显示时间配置信息
     */
    fun saveWalletShowTimeConfig(didwWalletConnetTtl: Long) {
        // A Long, read back by getWalletShowTimeConfig under the same key.
        SharedPreferencesManager.get("common").setTextValue("did_wallet_connet_ttl", didwWalletConnetTtl)
    }

    fun getWalletShowTimeConfig(): Long {
        return SharedPreferencesManager.get("common").getTextValueLong("did_wallet_connet_ttl")
    }


    /**
     * 保存用户连接DID 钱包开始时间
     */
    fun saveConnectWalletStartTime(connectWalletTime: Long, walletId: Int) {
        // Wraps the time and the wallet id in one object so both are saved and restored together;
        // each call replaces the previous pair.
        val connectModel = WalletConnectStartInfo(connectWalletTime, walletId)
        SharedPreferencesManager.get("common").setTextValue("ConnectWalletStartTime", Gson().toJson(connectModel))
    }

    fun getConnectWalletStartTime(): WalletConnectStartInfo? {
        var walletConnectStartInfo: String? = SharedPreferencesManager.get("common").getTextValue("ConnectWalletStartTime")
        if (walletConnectStartInfo == null) {
            walletConnectStartInfo = ""
        }
        // Null when no start time has been saved, which keeps the unset case apart from a stored
        // pair.
        return if (walletConnectStartInfo == "") {
            null
        } else {
            Gson().fromJson(walletConnectStartInfo, WalletConnectStartInfo::class.java)
        }
    }

    /**
     * 保存AceAssistant弹窗隐藏群组配置信息
     */
    fun saveAceHideGroup(hideGroup: ArrayList<Long>) {
        // The list is stored as a JSON array of numbers.
        SharedPreferencesManager.get("common").setTextValue("hidden_group", Gson().toJson(hideGroup))
    }


    fun getAceHideGroup(): ArrayList<Long> {
        var hiddenGroup: String? = SharedPreferencesManager.get("common").getTextValue("hidden_group")
        if (hiddenGroup == null) {
            hiddenGroup = ""
        }
        return if (hiddenGroup == "") {
            // A missing entry yields a new empty list, never null.
            arrayListOf()
        } else {
            // TypeToken carries the generic element type, which a plain class literal cannot
            // express; without it the numbers would not be read back as Long.
            Gson().fromJson(hiddenGroup, (object : TypeToken<ArrayList<Long?>?>() {}).type)
        }
    }

    /**
     * 保存启动app时，上次触发的时间
     */
    fun saveLastStartAppPullTime(pullTime: Long) {
        // A Long time, read back by getLastStartAppPullTime under the same key.
        SharedPreferencesManager.get("common").setTextValue("StartAppPullTime", pullTime)
    }

    fun getLastStartAppPullTime(): Long {
        return SharedPreferencesManager.get("common").getTextValueLong("StartAppPullTime")
    }


    /**
     * 保存wallet入口信息
     */
    fun saveSwapWalletInletConfig(inletParam: BtokWalletInletParam) {
        SharedPreferencesManager.get("common").setTextValue("swap_wallet_config", Gson().toJson(inletParam))
    }

    fun getSwapWalletInletConfig(): BtokWalletInletParam? {
        var walletInletMessage: String? = SharedPreferencesManager.get("common").getTextValue("swap_wallet_config")
        if (walletInletMessage == null) {
            walletInletMessage = ""
        }
        // Null when nothing is stored; otherwise the JSON is parsed back into
        // BtokWalletInletParam.
        return if (walletInletMessage == "") {
            null
        } else {
            Gson().fromJson(walletInletMessage, BtokWalletInletParam::class.java)
        }
    }


    /**
     * 保存是否开启增强登录
     * @param androidSwitch 是否开启增强登录
     */
    fun saveEnhanceLoginSwitchConfig(androidSwitch: Boolean) {
        // getEnhanceLoginSwitch reads this same "cloud_phone_config" key, so the two must change
        // together.
        SharedPreferencesManager.get("common").setTextValue("cloud_phone_config", androidSwitch)
    }


    /**
     * 判断增强登录是否开启
     * 默认false
     */
    fun getEnhanceLoginSwitch(): Boolean {
        // Any Throwable from the read is printed and answered with false, so this call never
        // throws.
        return try {
            SharedPreferencesManager.get("common") .getTextValueBoolean("cloud_phone_config")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    /**
     * 保存设置信息
     */
    fun saveConfigSwitch(key: String, androidSwitch: Boolean) {
        // Generic boolean setter on the shared "common" store; the caller chooses the key, so it
        // must not clash with the fixed keys used elsewhere in this object, such as
        // "cloud_phone_config".
        SharedPreferencesManager.get("common").setTextValue(key, androidSwitch)
    }

    /**
     * 获取设置信息
     */
    fun getConfigSwitch(key: String): Boolean {
        return try {
            // Errors are handled the same way as in getEnhanceLoginSwitch: printed, then false.
            SharedPreferencesManager.get("common") .getTextValueBoolean(key)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }


    /**
     * 保存设置信息
     */
    fun saveConfigContentStr(key: String, androidSwitch: String) {
        // Stores text under a key the caller chooses in the "common" store; it is read back by
        // getConfigContentStr.
        SharedPreferencesManager.get("common").setTextValue(key, androidSwitch)
    }

    /**
     * 获取设置信息
     */
    fun getConfigContentStr(key: String): String {
        return try {
            // Both a null read and a thrown error come back as an empty string.
            SharedPreferencesManager.get("common") .getTextValue(key) ?: ""
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ""
        }
    }

    /**
     * 策略助手内联开关 (strategy_assistant_config.inline == 1)
     */
    fun saveInlineConfig(enable: Boolean) {
        SharedPreferencesManager.get("common").setTextValue("strategy_assistant_inline", enable)
    }

    /**
     * 保存第三方页面地址 (google, trx, eth, ton), also kept in AppConstant.thirdUrlConfig
     */
    fun saveThirdUrlConfigEntity(google: String, trx: String, eth: String, ton: String) {
        // The in-memory AppConstant.thirdUrlConfig is assigned first and then read back to be
        // serialised, so the stored JSON comes from the value just set.
        AppConstant.thirdUrlConfig = ThirdUrlConfigParam(google, trx, eth, ton)
        SharedPreferencesManager.get("common").setTextValue("third_url_config_param", Gson().toJson(AppConstant.thirdUrlConfig))
    }

    /**
     * 保存推荐的各链第三方页面地址
     */
    fun saveThirdUrlRecommendConfigEntity(btc: String, trx: String, eth: String, bnb: String, polygon: String, sol: String) {
        // The map is keyed by chain name, so the JSON is an object with six named fields; mapOf
        // keeps insertion order, so the fields are written in the order listed.
        val urls = mapOf("btc" to btc, "trx" to trx, "eth" to eth, "bnb" to bnb, "polygon" to polygon, "sol" to sol)
        SharedPreferencesManager.get("common").setTextValue("third_url_recommend_config", Gson().toJson(urls))
    }

    /**
     * 保存错误上报配置 (public config "error_key")
     */
    fun saveErrorKeys(config: ConfigModule) {
        // The whole ConfigModule is stored as JSON under "error_key".
        SharedPreferencesManager.get("common").setTextValue("error_key", Gson().toJson(config))
    }

    /**
     * 保存用户的第一个验证地址
     */
    fun saveUserAddress(address: DidAddressVerifyResponse) {
        // Stored in the shared "common" store rather than a per-user store, unlike the Ace info
        // above.
        SharedPreferencesManager.get("common").setTextValue("user_address", Gson().toJson(address))
    }
}
