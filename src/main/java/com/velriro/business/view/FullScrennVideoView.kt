/*
 * A VideoView that ignores its parent's measure specs and always sizes itself to the full default
 * display.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.VideoView

class FullScrennVideoView : VideoView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    /**
     * The specs passed in are unused, so the video's aspect ratio is not kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        setMeasuredDimension(wm.defaultDisplay.width, wm.defaultDisplay.height)
    }
}
