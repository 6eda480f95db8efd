/*
 * Reads the application's display metrics on each call and uses them to convert dp to pixels.
 */
package com.h.android.utils

import android.content.Context
import com.h.android.HAndroid

/**
 * Screen metrics of the application's display.
 */
class ScreenUtils {
    companion object {

        private val metrics get() = HAndroid.getApplication().resources.displayMetrics

        fun getDensity(): Float = metrics.density

        fun getWidth(): Int = metrics.widthPixels

        fun getHeight(): Int = metrics.heightPixels

        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        fun dp(value: Float): Int = dip2px(value)

        fun dp(value: Int): Int = dip2px(value.toFloat())

        fun dip2px(value: Int): Int = dip2px(value.toFloat())

        /**
         * Rounds to the nearest pixel for positive input. At density 2.75, 10 dp gives 27.5 + 0.5
         * = 28.0, which is 28 px.
         */
        fun dip2px(value: Float): Int = (value * getDensity() + 0.5f).toInt()
    }
}
