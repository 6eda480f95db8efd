/*
 * Reads and writes the private preferences file btcchat_config through the application context,
 * which must be set before any call.
 */
package com.velriro.telegram.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

/**
 * This module's own preferences file.
 */
public class SharedUtil {
    private static final String NAME = "btcchat_config";

    private static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return prefs().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
