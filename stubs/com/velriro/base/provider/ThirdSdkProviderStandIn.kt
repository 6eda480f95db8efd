package com.velriro.base.provider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.router.GoogleRouter
import java.io.File

/**
 * Stand-in for the statistics SDK module behind ThirdSdkProvider (an outside service, not in this
 * repository): events are logged and kept in memory instead of being sent; the APK install is the
 * plain system installer intent.
 */
@Route(path = GoogleRouter.ThirdSdkRouterUrl)
class ThirdSdkProviderStandIn : ThirdSdkProvider {

    override fun init(context: Context?) {}

    override fun initUmSdk(application: Application) {
        started = true
    }

    override fun onEventObject(eventId: String, params: Map<String, Any>) {
        record(eventId, params)
    }

    override fun onEventObject(context: Context, eventId: String, params: Map<String, String>) {
        record(eventId, params)
    }

    override fun onResume(activity: Activity) {}

    override fun onPause(activity: Activity) {}

    override fun installApk(context: Context, file: File, callback: CallBackSingleListener<Boolean>?) {
        val ok = try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
            true
        } catch (e: Exception) {
            Log.e(TAG, "installApk", e)
            false
        }
        callback?.onResult(ok)
    }

    private fun record(eventId: String, params: Map<String, *>) {
        Log.i(TAG, "event $eventId $params")
        synchronized(events) { events.add(eventId to HashMap(params)) }
    }

    companion object {
        private const val TAG = "ThirdSdk"

        /** true once initUmSdk ran (the app only starts the SDK after the agreement) */
        @Volatile
        var started = false

        /** events reported so far, oldest first */
        val events = ArrayList<Pair<String, Map<String, *>>>()
    }
}
