package com.velriro.base.cache

import com.h.android.HFileService
import io.reactivex.Observable
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Last API answers by key, so a screen can show them before the network answers. Kept in memory,
 * and on disk (Java serialization, files under "api_cache") when the object is Serializable.
 */
object ApiCacheHelper {

    private const val DIR = "api_cache"

    private val memory = ConcurrentHashMap<String, Any>()

    /**
     * Emits the cached object for [key], or completes without an item when there is none.
     */
    fun getCacheApiData(key: String): Observable<Any> {
        return Observable.defer {
            memory[key]?.let { return@defer Observable.just(it) }
            val file = HFileService.get().privateFileIsExit(DIR + File.separator + key).blockingFirst()
            val value: Any? = if (file.exists()) {
                try {
                    file.inputStream().use { ObjectInputStream(it).readObject() }
                } catch (e: Exception) {
                    file.delete()
                    null
                }
            } else null
            if (value == null) Observable.empty() else {
                memory[key] = value
                Observable.just(value)
            }
        }
    }

    /**
     * Stores [data] under [key]; emits it once stored.
     */
    fun cacheApiData(key: String, data: Any): Observable<Any> {
        return Observable.fromCallable {
            memory[key] = data
            if (data is Serializable) {
                val file = HFileService.get().createPrivateFile(DIR, key).blockingFirst()
                try {
                    ObjectOutputStream(file.outputStream()).use { it.writeObject(data) }
                } catch (e: Exception) {
                    file.delete()
                }
            }
            data
        }
    }
}
