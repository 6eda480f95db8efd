/*
 * Sets up Bugly crash reporting and forwards caught error messages to it as typed throwables. init
 * must run first: in the daemon.RunDaemonService process it skips the Bugly setup and turns
 * upException into a no-op.
 */
package com.velriro.base.log

import android.os.Process
import com.h.android.HAndroid
import com.h.android.utils.HLog
import com.h.android.utils.system.SystemUtil
import com.tencent.bugly.crashreport.CrashReport

object LogException {
    /**
     * Stays false until init sees the daemon process, and also stays false if init is never
     * called.
     */
    private var shouldIntercept = false

    //异常捕捉
    fun init() {
        val appContext = HAndroid.getApplication()
        val packageName = appContext.packageName
        val currentProcessName = SystemUtil.getProcessName(Process.myPid())
        HLog.d("InitLogException", "currentProcessName is $currentProcessName")
        if (currentProcessName != null && currentProcessName == "daemon.RunDaemonService") {
            shouldIntercept = true
            return
        }
        val strategy = CrashReport.UserStrategy(appContext)
        // Reports upload only from the process whose name matches the package, or when the process
        // name cannot be read.
        strategy.setUploadProcess(currentProcessName == null || currentProcessName == packageName)
        strategy.setAppVersion("6.5.5")
        strategy.setAppReportDelay(10 * 1000L)//设置SDK处理延时，毫秒
        // Brand, model, language and version are joined without separators.
        CrashReport.setDeviceModel(appContext, SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel() + SystemUtil.getSystemLanguage() + SystemUtil.getSystemVersion())
        CrashReport.initCrashReport(HAndroid.getApplication(), "YOUR_BUGLY_APP_ID", false, strategy)
    }

    /**
     * 设置崩溃id
     */
    fun setCrashReportUser(userId: String) {
        CrashReport.setUserId(userId)
    }

    fun upException(type: ThrowableType, exception: String) {
        // Blank messages are dropped.
        if (exception.isNotBlank() && !shouldIntercept) {
            HLog.e("${type.name}<->$exception")
            CrashReport.postCatchedException(
                when (type) {
                    ThrowableType.Http -> HttpThrowable(exception)
                    ThrowableType.Business -> BusinessThrowable(exception)
                    ThrowableType.Crash -> CrashThrowable(exception)
                    ThrowableType.Other -> OtherThrowable(exception)
                    ThrowableType.RxFunction -> RxFunctionThrowable(exception)
                    ThrowableType.Observed -> ObservedThrowable(exception)
                    ThrowableType.Telegram -> TelegramThrowable(exception)
                }
            )
        }
    }
}
