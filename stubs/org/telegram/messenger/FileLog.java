// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.util.Log;

public class FileLog {

    public static void e(Throwable e) {
        Log.e("messenger", "", e);
    }

    public static void e(String message) {
        Log.e("messenger", message);
    }
}
