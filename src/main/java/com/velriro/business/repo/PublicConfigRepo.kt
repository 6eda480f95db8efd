package com.velriro.business.repo

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.ApiService
import com.velriro.business.db.Db_PublicConfigManager
import com.velriro.business.module.db.PublicConfigEntity
import com.h.android.http.HApiManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Reads one public config by its key (common/config/query {"key"}) as a JSON object; the caller
 * maps it to its model with ResponseCoverFunction. With enableCacheTimeToDb the value read is
 * also kept in the public config store, where later reads of the key find it first.
 */
class PublicConfigRepo private constructor() {

    companion object {
        fun get(): PublicConfigRepo = PublicConfigRepo()
    }

    private var cacheToDb = false

    fun enableCacheTimeToDb(): PublicConfigRepo {
        cacheToDb = true
        return this
    }

    fun getData(key: String): Observable<JsonObject> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getPublicConfig(ParamPack.Builder().add("key", key).build())
            .map(BtokResponseFunction())
            .doOnNext {
                if (cacheToDb) {
                    Db_PublicConfigManager.getInstance().updateEntity(PublicConfigEntity(key, it.toString()))
                }
            }
    }

    /** Maps the config's JSON object to the given model. */
    class ResponseCoverFunction<T>(private val clazz: Class<T>) : Function<JsonObject, T> {
        override fun apply(t: JsonObject): T = Gson().fromJson(t, clazz)
    }
}
