/*
 * Holds string values in two in-memory maps. Both are keyed by the caller's key with the current
 * chain symbol appended, so one key holds a separate value per chain. valueStore serves put, get
 * and remove, and tempStore serves putTemp and getTemp. Switching the network through
 * ConfigManager hides the other chain's entries without clearing them.
 */
package com.drataro.opensdk.storage;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * use for cache
 */

public class MemoryCache {

    private static MemoryCache instance;

    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Example: the key "balance" while a BOS network is selected is stored as "balanceBOS".
     */
    private Map<String, String> valueStore = new HashMap<String, String>();
    private Map<String, String> tempStore = new HashMap<String, String>();

    public void remove(Context mContext, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String symbol = ConfigManager.getInstance().getChainSymbol(mContext);
        String keyString = key + symbol;
        valueStore.remove(keyString);
    }

    /**
     * A null or empty key is ignored. A null or empty value is stored as "", so get later returns
     * "" rather than null for that key.
     */
    public void put(Context mContext, String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        String symbol = ConfigManager.getInstance().getChainSymbol(mContext);
        String keyString = key + symbol;
        valueStore.put(keyString, value);
    }

    /**
     * Returns "" for an empty key but null for a key that was never stored.
     */
    public String getTemp(Context mContext, String key) {
        if (TextUtils.isEmpty(key)) return "";
        String symbol = ConfigManager.getInstance().getChainSymbol(mContext);
        String keyString = key + symbol;
        return tempStore.get(keyString);
    }

    /**
     * Returns the value previously held under the combined key, or null. Unlike put, it stores a
     * null value as is.
     */
    public String putTemp(Context mContext, String key, String value) {
        if (TextUtils.isEmpty(key)) return "";
        String symbol = ConfigManager.getInstance().getChainSymbol(mContext);
        String keyString = key + symbol;
        return tempStore.put(keyString, value);
    }

    /**
     * An empty key gives "", and a key never stored under the current symbol gives null.
     */
    public String get(Context mContext, String key) {
        if (TextUtils.isEmpty(key)) return "";

        String symbol = ConfigManager.getInstance().getChainSymbol(mContext);
        String keyString = key + symbol;
        return valueStore.get(keyString);
    }
}
