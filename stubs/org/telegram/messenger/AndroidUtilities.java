// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;

public class AndroidUtilities {

    public static float density = 1;
    public static int statusBarHeight = 0;

    static {
        checkDisplaySize(null);
    }

    /** Reads density and status bar height from the display metrics of the given context. */
    public static void checkDisplaySize(Context context) {
        Resources res = context != null ? context.getResources()
                : ApplicationLoader.applicationContext != null ? ApplicationLoader.applicationContext.getResources() : Resources.getSystem();
        DisplayMetrics metrics = res.getDisplayMetrics();
        density = metrics.density;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : (int) Math.ceil(24 * density);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static int dp2(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.floor(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static byte[] getStringBytes(String src) {
        return src.getBytes(StandardCharsets.UTF_8);
    }

    public static CharSequence getTrimmedString(CharSequence src) {
        if (src == null) {
            return null;
        }
        int start = 0;
        int end = src.length();
        // Both loops strip every char for which Character.isWhitespace holds, tabs included,
        // whereas the client's own version strips only spaces and newlines.
        while (start < end && Character.isWhitespace(src.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(src.charAt(end - 1))) {
            end--;
        }
        return src.subSequence(start, end);
    }
}
