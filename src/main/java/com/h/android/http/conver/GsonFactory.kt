package com.h.android.http.conver

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson used for API bodies.
 */
object GsonFactory {
    fun createGson(): Gson = GsonBuilder().disableHtmlEscaping().create()
}
