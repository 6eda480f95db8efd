package com.velriro.base.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout that applies the current theme in updateViewTheme each time it is attached.
 */
open class ThemeFrameLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateViewTheme()
    }

    open fun updateViewTheme() {}
}
