package com.h.android.http

/**
 * Lets the app put its own implementation of a service interface in front of the Retrofit one.
 */
object Hhttp {

    internal val apiMap = HashMap<Class<*>, Any>()

    /**
     * The plain Retrofit implementation of [clazz], ignoring any registered one.
     */
    fun <T> createApiService(clazz: Class<T>): T = HApiManager.get().createService(clazz)

    /**
     * From now on HApiManager.getApiService(clazz) returns [api].
     */
    fun <T> addApiToMap(clazz: Class<T>, api: T) {
        synchronized(apiMap) { apiMap[clazz] = api as Any }
    }
}
