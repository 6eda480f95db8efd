/*
 * Pulls the shared server config incrementally and caches it on the device. updateConfig either
 * calls reallyUpdateConfig directly or, for an app-start pull, first checks a throttle window read
 * from the "did_period" config. reallyUpdateConfig reads the locally stored log id and asks the
 * server for its newest log id. It then fetches the config, stores each top-level key as a
 * PublicConfigEntity row and saves the new log id. updateSp then re-reads single keys and copies
 * their fields into shared preferences and other caches.
 */
package com.velriro.business.db.common

import android.annotation.SuppressLint
import btok.business.provider.BusinessConfigProvider
import btok.business.provider.model.ThirdUrlCommonConfigEntity
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokWalletInletParam
import com.velriro.business.api.CommonConfigService
import com.velriro.business.db.Db_PublicConfigManager
import com.velriro.business.db.ace.AceGroupDbManager
import com.velriro.business.module.EnhanceLoginEntity
import com.velriro.business.module.RentPhoneNumberEntity
import com.velriro.business.module.db.ConfigMaxLogId
import com.velriro.business.module.db.PublicConfigEntity
import com.velriro.business.repo.CommonConfigRepo
import com.velriro.business.repo.JoinGroupUrlRepo
import com.velriro.business.repo.PublicConfigRepo
import com.velriro.business.util.BtokSharePreferencesUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.h.android.http.HApiManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CommonConfigDataManager {
    /**
     * Set when a pull chain is built and cleared in doFinally; while it is true, non-start calls
     * get an empty Observable.
     */
    var requesting = false

    /**
     * Carries the server's newest log id from the first request to the save step in doOnNext.
     */
    private var tempMaxLogId = 0L

    fun updateConfig(startAppPull: Boolean = false): Observable<JsonObject> {
        // App-start pulls skip this guard, so they can begin while another pull is still running.
        if (requesting && !startAppPull) {
            return Observable.empty()
        }

        return if (startAppPull) {
            //应用启动时进行拉取不能一直拉请求，需要控制频率
            PublicConfigRepo.get().getData("did_period")
                .map(PublicConfigRepo.ResponseCoverFunction(JsonObject::class.java))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val lstAppPullTime = BtokSharePreferencesUtil.getLastStartAppPullTime()
                    // A pull is skipped only when "ttls" is present and now is before lastPull +
                    // ttls minutes. For example, with the last pull at 10:00 and ttls = 30, a
                    // start pull at 10:20 emits nothing and one at 10:31 runs; with no "ttls" key
                    // it always runs.
                    if (it.get("ttls")
                            != null && (System.currentTimeMillis() < lstAppPullTime + TimeUnit.MINUTES.toMillis(
                            it.get("ttls").asLong
                        ))
                    ) {
                        Observable.empty()
                    } else {
                        reallyUpdateConfig(true)
                    }
                }
        } else {
            reallyUpdateConfig(false)
        }
    }

    @SuppressLint("CheckResult")
    private fun reallyUpdateConfig(startAppPull: Boolean): Observable<JsonObject> {
        // The flag is set when the chain is assembled, not when it is subscribed; only doFinally
        // resets it.
        requesting = true
        // Returns 0 when no row is stored yet; the same local value is sent to both requests.
        val queryMaxLogId = CommonConfigMaxLogIdManager.INSTANCE.queryMaxLogId()

        return HApiManager.get()
            .getApiService(CommonConfigService::class.java)
            .getCommonConfigMaxId(
                ParamPack.Builder()
                    .add("businessKey", "COMMON_CONFIG")
                    .add("maxLogId", queryMaxLogId)
                    .build()
            )
            .map<Long>(BtokResponseFunction())
            .flatMap { maxLogId ->
                // remember the server's latest log id, stored once the config has been saved
                tempMaxLogId = maxLogId
                // This request also sends the local queryMaxLogId, not the server's maxLogId kept
                // in tempMaxLogId.
                HApiManager.get()
                    .getApiService(CommonConfigService::class.java)
                    .getCommonConfig(
                        ParamPack.Builder()
                            .add("businessKey", "COMMON_CONFIG")
                            .add("maxLogId", queryMaxLogId)
                            .build()
                    )
            }
            .map<JsonObject>(BtokResponseFunction())
            .doFinally { requesting = false }
            .doOnNext {
                // The start-pull time is saved only after config data arrives, so a failed start
                // pull does not open a new throttle window.
                if (startAppPull) {
                    BtokSharePreferencesUtil.saveLastStartAppPullTime(System.currentTimeMillis())
                }
                val dataList = jsonObjectToList(it)
                // The new log id is written before the config rows, inside the same callback.
                CommonConfigMaxLogIdManager.INSTANCE.updateEntity(ConfigMaxLogId(null, tempMaxLogId))
                Db_PublicConfigManager.getInstance().updateEntity(*dataList.toTypedArray())
            }
            .doOnNext { updateSp() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Builds one entity per top-level key and serialises its value back to JSON text. For example,
     * {"a":{"x":1},"b":2} gives ("a", "{\"x\":1}") and ("b", "2"); an empty object gives an empty
     * list.
     */
    private fun jsonObjectToList(jsonObj: JsonObject): List<PublicConfigEntity> {
        //json转换为 list<PublicConfigEntity>
        val gson = Gson()
        val resultList = ArrayList<PublicConfigEntity>()
        val keys: Set<String> =
            jsonObj.keySet()

        for (key in keys) {
            val jsonStr = gson.toJson(jsonObj[key])
            val item = PublicConfigEntity(key, jsonStr)
            resultList.add(item)
        }
        return resultList
    }


    /**
     * Each block below is a separate subscription on the io scheduler with no ordering between
     * them, and none of them keeps its Disposable.
     */
    private fun updateSp() {
        BusinessConfigProvider.get().getLikeConfig()
        JoinGroupUrlRepo.get().initJoinGroupData()
        //更新图标信息
        CommonConfigRepo.get().getIconOnline().subscribe()
        // 获取第三方配置
        PublicConfigRepo.get().getData("third_url_config")
            .map(PublicConfigRepo.ResponseCoverFunction(ThirdUrlCommonConfigEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe { BtokSharePreferencesUtil.saveConfigContentStr("third_url_config", Gson().toJson(it)) }
        // 策略助手
        PublicConfigRepo.get().getData("strategy_assistant_config")
                .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
                .subscribeOn(Schedulers.io())
                .subscribe{ BtokSharePreferencesUtil.saveInlineConfig(it.asJsonObject.get("inline")?.asInt == 1) }
        // group black config
        PublicConfigRepo.get().getData("global_group_black_config")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe{ BtokSharePreferencesUtil.saveBlackGroupConfig(it.asJsonObject.get("duration").asLong) }
        // did wallet ttl
        PublicConfigRepo.get().getData("did_wallet_connet_ttl")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe{ BtokSharePreferencesUtil.saveWalletShowTimeConfig(it.asJsonObject.get("time").asLong) }
        // more hidden group
        PublicConfigRepo.get().getData("hidden_group")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe{
                // The "hidden" array is parsed as Long ids, and the same list goes both to
                // AceGroupDbManager and to preferences.
                val listShow =
                    Gson().fromJson<ArrayList<Long>>(it.asJsonObject["hidden"], object : TypeToken<ArrayList<Long>>() {}.type)
                AceGroupDbManager.get().allAceGroupIds = listShow
                BtokSharePreferencesUtil.saveAceHideGroup(listShow)
            }
        // swap wallet config
        PublicConfigRepo.get().getData("swap_wallet_config")
            .map(PublicConfigRepo.ResponseCoverFunction(BtokWalletInletParam::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe{
                BtokSharePreferencesUtil.saveSwapWalletInletConfig(it)
            }
        //增强版登录配置: 安卓是否开通
        PublicConfigRepo.get().getData("cloud_phone_config")
            .map(PublicConfigRepo.ResponseCoverFunction(EnhanceLoginEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Preferences are written only when the repo emits a non-null entity.
                if(it != null){
                    BtokSharePreferencesUtil.saveEnhanceLoginSwitchConfig(it.androidSwitch)
                }
            }
        //虚拟小号配置
        PublicConfigRepo.get().getData("virtual_phone")
            .map(PublicConfigRepo.ResponseCoverFunction(RentPhoneNumberEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Four fields of the "virtual_phone" entity are spread over separate preference
                // keys.
                if(it != null){
                    BtokSharePreferencesUtil.saveConfigSwitch("virtual_phone",it.enable)
                    BtokSharePreferencesUtil.saveConfigContentStr("rentPhoneWebUrl",it.h5Url)
                    BtokSharePreferencesUtil.saveConfigSwitch("rentPhoneEntryEnable",it.entryEnable)
                    BtokSharePreferencesUtil.saveConfigContentStr("rentNumberGuideUrl",it.guideImgUrl)
                }
            }
    }

    /**
     * Uses the same key and conversion as the cloud_phone_config block in updateSp, but hands the
     * result to the caller instead of saving it.
     */
    fun getEnhanceSwitch(): Observable<EnhanceLoginEntity> = PublicConfigRepo.get().getData("cloud_phone_config")
    .map(PublicConfigRepo.ResponseCoverFunction(EnhanceLoginEntity::class.java))
            .subscribeOn(Schedulers.io())

    companion object {
        // Process-wide instance, so every caller shares the same requesting flag and tempMaxLogId.
        val INSTANCE: CommonConfigDataManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CommonConfigDataManager() }
    }
}
