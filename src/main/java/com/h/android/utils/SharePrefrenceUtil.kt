/*
 * Stores and reads values in the preferences file named after the package plus "_preferences". It
 * reuses SharedPreferencesManager's typed put and boolean conversion.
 */
package com.h.android.utils

import android.content.SharedPreferences
import com.h.android.HAndroid

/**
 * The app's default shared preferences.
 */
object SharePrefrenceUtil {

    private val sp: SharedPreferences
        get() = HAndroid.getApplication().getSharedPreferences(
            HAndroid.getApplication().packageName + "_preferences", 0
        )

    /**
     * apply writes in the background; setTextValueSync uses commit, which returns only after the
     * write.
     */
    fun setTextValue(key: String, value: Any?) {
        SharedPreferencesManager.put(sp.edit(), key, value).apply()
    }

    fun setTextValueSync(key: String, value: Any?) {
        SharedPreferencesManager.put(sp.edit(), key, value).commit()
    }

    fun getTextValue(key: String): String? = sp.all[key]?.toString()

    fun getTextValueBooble(key: String): Boolean = SharedPreferencesManager.toBoolean(sp.all[key])

    /**
     * Accepts a stored number or a numeric string, so "42" gives 42; any other value gives
     * default.
     */
    @JvmOverloads
    fun getTextValueInteger(key: String, default: Int = 0): Int =
        (sp.all[key] as? Number)?.toInt() ?: sp.all[key]?.toString()?.toIntOrNull() ?: default

    fun clearSharePreference() {
        sp.edit().clear().commit()
    }
}
