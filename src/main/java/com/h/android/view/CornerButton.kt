/*
 * Button that clips its drawing to a rounded rectangle whose corner radius comes from the
 * allRadius XML attribute. The three-argument constructor reads the attribute, removes elevation
 * and installs an outline provider that reads allRadius whenever the outline is computed.
 */
package com.h.android.view

import android.content.Context
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatButton
import com.h.android.R

class CornerButton : AppCompatButton {
    constructor(context: Context) :this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attrValue(context, attrs)
    }

    /**
     * Radius in pixels, because getDimension converts the attribute's unit; the default 0 leaves
     * square corners.
     */
    var allRadius = 0f
    private fun attrValue(context: Context, attrs:AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CornerButton).also {
            allRadius = it.getDimension(R.styleable.CornerButton_allRadius,0f)
            it.recycle()
        }
        elevation = 0f//去除阴影
        outlineProvider = object : ViewOutlineProvider() {
            // Uses the measured size, so a null view yields a 0×0 outline.
            override fun getOutline(view: View?, outline: Outline?) {
                var w = 0
                var h = 0
                view?.let {
                    w = it.measuredWidth
                    h = it.measuredHeight
                }
                outline?.setRoundRect(0,0,w,h,allRadius)
            }
        }
        // Without this, the outline would only shape shadows and would not clip the content.
        clipToOutline = true
    }

    val rectF = RectF()
    val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

}
