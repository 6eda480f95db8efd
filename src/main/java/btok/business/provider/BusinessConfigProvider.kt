/*
 * Declares the ARouter service contract for business configuration values, resolved lazily through
 * get(). Some values come back as Observables, while others, such as getAceConfigTime and the
 * DidLike entries, are read and saved synchronously, as in the paired get and save methods for
 * AceUserMessageInfo and DidLikeCountEntity.
 */
package btok.business.provider

import btok.business.provider.model.AceUserMessageInfo
import btok.business.provider.model.DidLikeCommonConfigEntity
import btok.business.provider.model.DidLikeCountEntity

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable

interface BusinessConfigProvider : IProvider {
    companion object {
        private var instance: BusinessConfigProvider? = null

        private fun getInstance(): BusinessConfigProvider {
            // Navigates only while the field is null; a null navigation result makes the cast
            // throw, so the next call tries again.
            if (instance == null) {
                instance = ARouter.getInstance().build("/btokBusiness/businessConfigProvider")
                    .navigation() as BusinessConfigProvider
            }
            return instance!!
        }

        fun get(): BusinessConfigProvider {
            return getInstance()
        }
    }

    fun getCoverRedUrl(): Observable<String>
    fun getLoadingDialogTime(): Observable<Int>
    fun getAceConfigTime(): Long
    fun isJoinGroupUrl(url: String): Boolean
    fun getAceUserMessageInfo(tgId: String): AceUserMessageInfo?
    fun saveAceUserMessageInfo(tgId: String, aceUserMessageInfo: AceUserMessageInfo)
    fun getDidLikeCountMessage(): DidLikeCountEntity
    fun saveDidLikeCountMessage(didLikeCountEntity: DidLikeCountEntity)
    fun getLikeConfig()
    fun getDidLikeConfig(): DidLikeCommonConfigEntity
}
