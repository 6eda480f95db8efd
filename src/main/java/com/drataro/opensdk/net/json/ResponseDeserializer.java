/*
 * Gson deserializer for ApiResponse that parses as usual. When data is missing, it fills data with
 * an empty instance of the type argument, giving an empty object or list where the value would
 * otherwise be null.
 */
package com.drataro.opensdk.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drataro.opensdk.net.custom.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseDeserializer<T> implements JsonDeserializer<ApiResponse<T>> {

    @Override
    public ApiResponse<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A fresh Gson has no adapter registered for ApiResponse, so parsing with it does not call
        // back into this deserializer.
        Gson gson = new Gson();

        ApiResponse tApiResponse = gson.fromJson(json, typeOfT);

        // Replace missing data with an empty object, or an empty array if the type is not an object
        if (tApiResponse.getData() == null) {
            // typeOfT must be parameterized. For ApiResponse<List<Item>>, "{}" fails and "[]"
            // gives an empty list. For ApiResponse<Item>, "{}" gives an Item with default fields.
            // If both fail, data stays null.
            ParameterizedType type = (ParameterizedType) typeOfT;
            Type paramType = type.getActualTypeArguments()[0];
            Object o;
            try {
                o = gson.fromJson("{}", paramType);
            } catch (JsonParseException e) {
                try {
                    o = gson.fromJson("[]", paramType);
                } catch (JsonParseException e2) {
                    o = null;
                }
            }

            tApiResponse.setData(o);
        }

        return tApiResponse;
    }
}
