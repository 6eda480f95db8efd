/*
 * Builds JSON request bodies for OkHttp, either from string pairs put into a flat JSONObject or
 * from any object serialized through Gson.
 */
package com.velriro.base.api

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

object ParamCover {

    @Throws(JSONException::class)
    fun  toBody(vararg valuePair: Pair<String,String>): RequestBody {
        return toBody(valuePair, false)
    }

    @Throws(JSONException::class)
    fun  toBody(value: Array<out Pair<String,String>>,needZip: Boolean): RequestBody {
        val jsonObject = JSONObject()
        for (item in value){
            jsonObject.put(item.first,item.second)
        }
        if (needZip) {
            jsonObject.put(needZipKey, true)
        }
        return jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    fun  objectToRequestBody(any: Any): RequestBody {
        return Gson().toJson(any).toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Sent as a field inside the JSON body, not as a header.
     */
    const val needZipKey = "needZipKey" //body 是否需要 压缩
    const val resetProxyLevel = "resetProxyLevel"
}
