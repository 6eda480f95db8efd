/*
 * Declares an ARouter provider contract whose implementation is found at runtime. It covers
 * language setting, user removal, QR code handling, event bus registration and trade message
 * views. Callers go through the companion's get, which resolves the implementation by the
 * GoogleRouter path on first use and caches it.
 */
package com.velriro.base.provider

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.router.GoogleRouter

interface GoogleDataProvider : IProvider {
    fun setByLanguage(language: String, context: Context)  //sp设置中英文
    fun deleteUser()
    fun activityIsNull(view: View): Boolean
    fun isAuthorization(content: String): Boolean    //手机扫描是否是PC二维码授权的
    fun dealQrCode(content: String, context: Context)
    fun initApplication(context: Application)
    fun registerEventBus()  //注册eventBus
    fun unregisterEventBus()   //反注册eventBus

    fun getBourseParams(
        view: View,
        phone: String,
        areaCode: String,
        openId: String,
        exchangeId: String,
        checkSum: String,
        chatId: String,
        activity: FragmentActivity
    )


    fun newTradeView(context: Context): View   //增加交易消息的view
    fun newTradeBananaView(context: Context): View   //增加交易消息的view
    fun destroyTradeView(any: Any)

    companion object {
        private var provider: GoogleDataProvider? = null
        // Returns null when the path does not resolve to this type, and that null is not cached,
        // so the next call tries the lookup again.
        fun get(): GoogleDataProvider? {
            if (provider == null) {
                val obj = ARouter.getInstance().build(GoogleRouter.GoogleRouterUrl).navigation()
                provider = obj as? GoogleDataProvider
            }
            return provider
        }
    }
}
