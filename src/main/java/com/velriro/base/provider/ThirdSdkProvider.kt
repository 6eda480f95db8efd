package com.velriro.base.provider

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.router.GoogleRouter
import java.io.File

/**
 * Third-party SDK hooks (statistics SDK, page resume / pause, APK install), resolved through
 * ARouter at GoogleRouter.ThirdSdkRouterUrl so base code does not depend on the SDK module.
 */
interface ThirdSdkProvider : IProvider {

    fun initUmSdk(application: Application)

    fun onEventObject(eventId: String, params: Map<String, Any>)

    fun onEventObject(context: Context, eventId: String, params: Map<String, String>)

    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    /**
     * Starts the system installer for [file]; [callback] hears whether it could be started.
     */
    fun installApk(context: Context, file: File, callback: CallBackSingleListener<Boolean>?)

    companion object {
        private var provider: ThirdSdkProvider? = null

        /**
         * Null when no provider is registered at the route; a found one is cached.
         */
        fun get(): ThirdSdkProvider? {
            if (provider == null) {
                provider = try {
                    ARouter.getInstance().build(GoogleRouter.ThirdSdkRouterUrl).navigation() as? ThirdSdkProvider
                } catch (e: Exception) {
                    null
                }
            }
            return provider
        }
    }
}
