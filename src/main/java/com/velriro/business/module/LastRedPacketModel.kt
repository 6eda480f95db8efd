package com.velriro.business.module

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * The type of the user's last red packet (red/info answers it as a bare number).
 */
@JsonAdapter(LastRedPacketModel.Reader::class)
class LastRedPacketModel(private val type: Int = 0) {
    fun toInt(): Int = type

    class Reader : JsonDeserializer<LastRedPacketModel> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) =
            LastRedPacketModel(if (json.isJsonPrimitive) json.asInt else json.asJsonObject.get("type")?.asInt ?: 0)
    }
}
