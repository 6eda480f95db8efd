/*
 * Stores one int id in its own preferences file; reading maps it to a ServiceHost through
 * ServiceHost.getServiceHostById, with Official's id as the fallback when nothing is saved.
 */
package com.velriro.base.util

import android.content.Context
import com.h.android.HAndroid
import com.velriro.base.url.ServiceHost

/**
 * The server environment chosen on this device (Official until another is saved).
 */
object ServiceSharedPreferenceUtil {

    private const val PREFS = "service_host"
    private const val KEY_SERVICE_ID = "service_id"

    private val sp get() = HAndroid.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getServiceHost(): ServiceHost =
        ServiceHost.getServiceHostById(sp.getInt(KEY_SERVICE_ID, ServiceHost.Official.serviceId))

    fun saveService(serviceId: Int) {
        // commit writes synchronously, so the id is on disk before this returns.
        sp.edit().putInt(KEY_SERVICE_ID, serviceId).commit()
    }
}
