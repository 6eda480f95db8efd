/*
 * Sends debug-level messages to Logcat through android.util.Log.
 */
package com.drataro.opensdk.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
