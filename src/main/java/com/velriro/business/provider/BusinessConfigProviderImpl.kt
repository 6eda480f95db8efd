/*
 * Exposes a routed provider service that answers business-config queries by delegating to local
 * preference storage, the join-group URL repo and remote public-config entries fetched by key.
 * Reads and saves of like and ACE data go straight to BtokSharePreferencesUtil. getLikeConfig
 * fetches "like_config" and writes the parsed result to preferences, so later getDidLikeConfig
 * calls return it. The other two remote calls return Observables that start their request only
 * when subscribed.
 */
package com.velriro.business.provider

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import btok.business.provider.BusinessConfigProvider
import btok.business.provider.model.AceUserMessageInfo
import btok.business.provider.model.DidLikeCommonConfigEntity
import btok.business.provider.model.DidLikeCountEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.business.module.LoadingDialogModel
import com.velriro.business.repo.JoinGroupUrlRepo
import com.velriro.business.repo.PublicConfigRepo
import com.velriro.business.util.BtokSharePreferencesUtil
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@Route(path = "/btokBusiness/businessConfigProvider")
class BusinessConfigProviderImpl : BusinessConfigProvider {

    companion object {
        private var provider: BusinessConfigProviderImpl? = null

        /**
         * Resolves the instance through ARouter with the same path as the Route annotation on the
         * first call, then returns the cached one.
         */
        fun get(): BusinessConfigProviderImpl {
            if (provider == null) {
                provider = ARouter.getInstance().build("/btokBusiness/businessConfigProvider")
                    .navigation() as BusinessConfigProviderImpl
            }
            return provider!!
        }
    }


    /**
     * Does nothing; every method reads its stores on demand.
     */
    override fun init(context: Context) {
    }

    override fun isJoinGroupUrl(url: String): Boolean {
        return JoinGroupUrlRepo.get().isJoinGroupUrl(url)
    }

    /**
     * 获取like配置
     */
    override fun getDidLikeConfig(): DidLikeCommonConfigEntity {
        return BtokSharePreferencesUtil.getDidLikeConfig()
    }

    /**
     * 获取对like用户的状态
     */
    override fun getDidLikeCountMessage(): DidLikeCountEntity {
        return BtokSharePreferencesUtil.getDidLikeCountMessage()
    }

    /**
     * 将对like用户的状态保存到本地
     */
    override fun saveDidLikeCountMessage(didLikeCountEntity: DidLikeCountEntity) {
        BtokSharePreferencesUtil.saveDidLikeCountMessage(didLikeCountEntity)
    }

    /**
     * 获取ACE二阶段 指定用户的 发消息机会 和 payLike的后台配置
     */
    override fun getAceUserMessageInfo(tgId:String): AceUserMessageInfo? {
        return BtokSharePreferencesUtil.getAceUserMessageInfo(tgId)
    }

    /**
     * 将 ACE二阶段 指定用户的 发消息机会 和 payLike的后台配置保存到本地
     */
    override fun saveAceUserMessageInfo(tgId:String, aceUserMessageInfo: AceUserMessageInfo) {
        // The storage helper takes the entity first and tgId second, the reverse of this method's
        // parameters.
        BtokSharePreferencesUtil.saveAceUserMessageInfo(aceUserMessageInfo, tgId)
    }

    /**
     * 获取本地ace_config所使用的配置时间
     */
    override fun getAceConfigTime(): Long {
        return BtokSharePreferencesUtil.getAceConfigTime()
    }

    /**
     * 获取配置的like信息
     */
    override fun getLikeConfig() {
        // Fire-and-forget: the subscription is not kept, and on failure the error is only printed
        // and the stored like config stays as it was.
        PublicConfigRepo.get().getData("like_config")
            .map(PublicConfigRepo.ResponseCoverFunction(DidLikeCommonConfigEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->
                BtokSharePreferencesUtil.saveDidLikeConfig(data)
            }, { error ->
                error.printStackTrace()
            })
    }

    /**
     * 获取cover的红领巾url地址
     */
    override fun getCoverRedUrl(): Observable<String> {
        // If the object lacks "cover_red_url", get returns null and the call fails, so the
        // subscriber receives an error.
        return PublicConfigRepo.get().getData("third_url_config")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .map { data ->
                data.asJsonObject.get("cover_red_url").asString
            }
    }

    /**
     * 获取loading弹窗的加载持续时间
     */
    override fun getLoadingDialogTime(): Observable<Int> {
        // subscribeOn is placed last but still runs the request and both maps on the IO scheduler,
        // since it affects the whole chain above it.
        return PublicConfigRepo.get().getData("loading_dialog_time")
                .map(PublicConfigRepo.ResponseCoverFunction(LoadingDialogModel::class.java))
                .map { data ->
                    data.time
                }
                .subscribeOn(Schedulers.io())
    }
}
