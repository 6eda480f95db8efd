/*
 * Wraps one private preferences file per name. The managers are cached in a synchronized map, so
 * repeated get calls for a name return the same manager. Writes go through put, which chooses the
 * editor method by the value's type. Reads go through the full value map, so a value stored as a
 * string or as a number can still be read as a long or a boolean.
 */
package com.h.android.utils

import android.content.Context
import android.content.SharedPreferences
import com.h.android.HAndroid

/**
 * A named shared preferences file; [get] keeps one manager per name.
 */
class SharedPreferencesManager private constructor(name: String) {

    private val sp: SharedPreferences = HAndroid.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun setTextValue(key: String, value: Any?) {
        put(sp.edit(), key, value).apply()
    }

    fun setTextValueSync(key: String, value: Any?) {
        put(sp.edit(), key, value).commit()
    }

    fun getTextValue(key: String): String? = sp.all[key]?.toString()

    fun getTextValueLong(key: String): Long =
        (sp.all[key] as? Number)?.toLong() ?: sp.all[key]?.toString()?.toLongOrNull() ?: 0L

    fun getTextValueBoolean(key: String): Boolean = toBoolean(sp.all[key])

    fun removeKey(key: String): Boolean = sp.edit().remove(key).commit()

    companion object {
        private val managers = HashMap<String, SharedPreferencesManager>()

        @JvmStatic
        @JvmOverloads
        fun get(name: String = "default"): SharedPreferencesManager = synchronized(managers) {
            managers.getOrPut(name) { SharedPreferencesManager(name) }
        }

        // A null value removes the key. Types other than Boolean, Int, Long and Float are stored
        // as their toString, so a Double 1.5 is stored as "1.5".
        internal fun put(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
            when (value) {
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            return editor
        }

        // Strings convert as Kotlin's toBoolean does: only "true", in any letter case, gives true.
        internal fun toBoolean(value: Any?): Boolean = when (value) {
            is Boolean -> value
            null -> false
            else -> value.toString().toBoolean()
        }
    }
}
