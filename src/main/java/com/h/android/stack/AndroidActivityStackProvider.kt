/*
 * Registers itself for activity lifecycle callbacks when constructed. Created activities are
 * appended, a resumed one moves to the end, and destroyed ones are removed. topActivity is
 * therefore the most recently resumed or created live activity. allActivity returns a copy, so
 * callers such as killApp can iterate it while finishing activities changes the list.
 */
package com.h.android.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process
import kotlin.system.exitProcess

/**
 * Keeps the app's live activities in start order through the activity lifecycle callbacks.
 */
class AndroidActivityStackProvider(application: Application) : Application.ActivityLifecycleCallbacks {

    private val stack = ArrayList<Activity>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    val topActivity: Activity?
        get() = synchronized(stack) { stack.lastOrNull() }

    val allActivity: List<Activity>
        get() = synchronized(stack) { ArrayList(stack) }

    fun killApp() {
        allActivity.forEach { it.finish() }
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(stack) { stack.add(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(stack) {
            // Only activities already tracked are moved; one created before this provider was
            // registered is never added.
            if (stack.remove(activity)) stack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(stack) { stack.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
