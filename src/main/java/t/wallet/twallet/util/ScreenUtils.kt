package t.wallet.twallet.util

import android.content.res.Resources

/** Screen density helpers (system resources, so usable without a context). */
object ScreenUtils {
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun dip2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun toDp(px: Float): Int = (px / density + 0.5f).toInt()
}
