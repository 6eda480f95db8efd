/*
 * Looks up strings in the application's resources. With no arguments the text is returned without
 * formatting, so a literal % stays as it is.
 */
package com.h.android.utils

import androidx.annotation.StringRes
import com.h.android.HAndroid

/**
 * String lookup on the application's resources.
 */
object ResourceUtil {

    fun getString(@StringRes id: Int, vararg args: Any?): String {
        val res = HAndroid.getApplication().resources
        return if (args.isEmpty()) res.getString(id) else res.getString(id, *args)
    }
}
