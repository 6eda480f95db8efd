package com.drataro.opensdk.net.custom;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Mutable JSON value (object or array) with lenient getters: a missing or mistyped member gives the
 * default instead of an exception.
 */
public class Json {
    private JsonElement element;

    /**
     * Parses the text; text that is not JSON gives an empty object.
     */
    public Json(String text) {
        element = parse(text, "{}");
    }

    /**
     * Serialises the object with Gson (lists, arrays, models); null gives JSON null.
     */
    public Json(Object object) {
        element = object == null ? JsonNull.INSTANCE : new Gson().toJsonTree(object);
    }

    private Json(JsonElement element) {
        this.element = element;
    }

    private static JsonElement parse(String text, String fallback) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        } catch (Exception ignored) {
        }
        return fallback == null ? JsonNull.INSTANCE : JsonParser.parseString(fallback);
    }

    private JsonObject object() {
        if (!element.isJsonObject()) {
            element = new JsonObject();
        }
        return element.getAsJsonObject();
    }

    private JsonElement member(String key) {
        return element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
    }

    public void putString(String key, String value) {
        object().addProperty(key, value);
    }

    public void putInt(String key, int value) {
        object().addProperty(key, value);
    }

    public void putLong(String key, long value) {
        object().addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        object().addProperty(key, value);
    }

    public void put(String key, Json value) {
        object().add(key, value == null ? JsonNull.INSTANCE : value.element);
    }

    /**
     * Sets an array element; an index at the end appends.
     */
    public void put(int index, Json value) {
        if (!element.isJsonArray()) {
            element = new JsonArray();
        }
        JsonArray array = element.getAsJsonArray();
        JsonElement e = value == null ? JsonNull.INSTANCE : value.element;
        if (index < array.size()) {
            array.set(index, e);
        } else {
            array.add(e);
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Numbers and booleans come back as their text, objects and arrays as JSON text.
     */
    public String getString(String key, String def) {
        JsonElement e = member(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public long getLong(String key, long def) {
        try {
            JsonElement e = member(key);
            return e == null || e.isJsonNull() ? def : e.getAsLong();
        } catch (Exception ex) {
            return def;
        }
    }

    /**
     * The array under key, or def parsed when it is absent or not an array.
     */
    public Json getArray(String key, String def) {
        JsonElement e = member(key);
        return new Json(e != null && e.isJsonArray() ? e : parse(def, "[]"));
    }

    public Json getObject(String key, String def) {
        JsonElement e = member(key);
        return new Json(e != null && e.isJsonObject() ? e : parse(def, "{}"));
    }

    public Json getObject(int index, String def) {
        JsonElement e = element.isJsonArray() && index < element.getAsJsonArray().size()
                ? element.getAsJsonArray().get(index) : null;
        return new Json(e != null && e.isJsonObject() ? e : parse(def, "{}"));
    }

    /**
     * Element count of an array, member count of an object, otherwise 0.
     */
    public int getLength() {
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size();
        }
        return element.isJsonObject() ? element.getAsJsonObject().size() : 0;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
