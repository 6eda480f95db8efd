// Stand-in for the UltimateBarX library (com.zackratos.ultimatebarx, not served on Maven Central): only the members this app calls.
package com.zackratos.ultimatebarx.ultimatebarx

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

/** What statusBarOnly sets: the bar's colour (left as it is unless set) and light mode (dark icons). */
class BarConfig {
    internal var color: Int? = null
    var light: Boolean = false

    fun transparent() {
        color = Color.TRANSPARENT
    }
}

/**
 * Sets the status bar only (the navigation bar stays as it is): the content is laid out under
 * the status bar, which takes the configured colour and icon mode.
 */
@Suppress("DEPRECATION")
fun FragmentActivity.statusBarOnly(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    config.color?.let { window.statusBarColor = it }
    val decorView = window.decorView
    decorView.systemUiVisibility = decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    WindowCompat.getInsetsController(window, decorView).isAppearanceLightStatusBars = config.light
}
