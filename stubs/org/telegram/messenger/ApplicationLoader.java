// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ApplicationLoader {

    /** Set by the app's Application at start (LaunchActivity sets it too if still empty). */
    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler = new Handler(Looper.getMainLooper());

    /** The host's late start work (push services); nothing to do in the stand-in. */
    public static void postInitApplication() {
    }
}
