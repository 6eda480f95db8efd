package com.velriro.base.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import com.telvetec.provider.TMessageProvider
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON request body. The Builder starts with the signed-in user's "telegramId" (when the
 * messenger provider knows one); deleteTelegramId removes it.
 */
class ParamPack private constructor(private val json: String) : RequestBody() {

    override fun contentType(): MediaType? = JSON_TYPE

    override fun contentLength(): Long = json.toByteArray(Charsets.UTF_8).size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(json)
    }

    override fun toString(): String = json

    class Builder {
        private val params = LinkedHashMap<String, Any?>()

        init {
            val tgId = try {
                TMessageProvider.getInstance()?.getTgId()
            } catch (e: Exception) {
                null
            }
            if (!tgId.isNullOrEmpty()) params[TELEGRAM_ID] = tgId
        }

        fun add(key: String, value: Any?): Builder {
            params[key] = value
            return this
        }

        fun deleteTelegramId(): Builder {
            params.remove(TELEGRAM_ID)
            return this
        }

        fun build(): ParamPack = ParamPack(gson.toJson(params))

        /** The parameters as a JSON object, to nest in another pack. */
        fun toJsonObj(): JSONObject = JSONObject(gson.toJson(params))
    }

    companion object {
        const val TELEGRAM_ID = "telegramId"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        /** org.json values (JSONObject, JSONArray) are written as the JSON they hold. */
        private val orgJson = JsonSerializer<Any> { src, _, _ -> JsonParser.parseString(src.toString()) }
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(JSONObject::class.java, orgJson)
            .registerTypeHierarchyAdapter(JSONArray::class.java, orgJson)
            .create()
    }
}
