/*
 * Lazily created singleton over one SharedPreferences file, opened once from the application
 * context; getters read from it and setters queue an asynchronous write.
 */
package com.velriro.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.h.android.HAndroid;

/**
 * The app's general preferences file.
 */
public class SharePrefenceUtils {

    private static final String PREFS = "btok_preference";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SharePrefenceUtils instance;

    private final SharedPreferences sp;

    private SharePrefenceUtils() {
        sp = HAndroid.INSTANCE.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharePrefenceUtils getInstance() {
        if (instance == null) {
            synchronized (SharePrefenceUtils.class) {
                if (instance == null) {
                    instance = new SharePrefenceUtils();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once, so a following getString already sees the
        // new value, while the disk write happens later.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
