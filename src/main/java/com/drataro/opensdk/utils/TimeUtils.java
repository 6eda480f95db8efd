package com.drataro.opensdk.utils;

public class TimeUtils {
    /**
     * Current time in seconds since the epoch.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
