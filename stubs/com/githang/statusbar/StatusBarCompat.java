// Stand-in for the githang status-bar-compat library (com.githang.statusbar, not served on Maven Central): only the members this app calls.
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /** Paints the status bar in color; its icons turn dark on a light color so they stay readable. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        boolean light = Color.luminance(color) > 0.5f;
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
