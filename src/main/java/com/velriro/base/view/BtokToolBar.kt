/*
 * Builds three children in code: a left and a right LinearLayout pinned to the edges and a
 * single-line title centred over the whole bar, so the title stays centred however many views
 * either side holds. The add methods append icon or text views in call order and return the bar so
 * calls chain. Colour arguments are resource ids passed through ContextCompat.getColor, and 0
 * selects the default.
 */
package com.velriro.base.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velriro.base.R
import com.h.android.utils.ScreenUtils

/**
 * Title bar: a centred title, and icons or texts added on the left and right. Colours are colour
 * resources (0 = default). A left icon without a listener closes the activity.
 */
class BtokToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftLayout = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val rightLayout = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val titleTv = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(ContextCompat.getColor(context, R.color.btok_base_text_primary))
    }

    init {
        addView(leftLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // Set only when no minimum height came from XML or a style, so a declared one is kept;
        // otherwise 48 dp is the floor.
        if (minimumHeight == 0) minimumHeight = ScreenUtils.dp(48)
    }

    fun setTitle(title: String, size: Float = 0f, color: Int = 0): BtokToolBar {
        titleTv.text = title
        // A size of 0 or below keeps the current size, 17 sp unless changed before.
        if (size > 0f) titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        if (color != 0) titleTv.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    fun addLeftIcon(icon: Int, color: Int = 0, listener: ViewOnclickListener? = null): BtokToolBar {
        // With no listener the icon walks the context chain to the hosting Activity and finishes
        // it; if none is found a tap does nothing.
        leftLayout.addView(iconView(icon, color, listener ?: object : ViewOnclickListener {
            override fun onViewOnclick(view: View) {
                activity()?.finish()
            }
        }))
        return this
    }

    /**
     * A null listener still makes the icon clickable, but the tap is ignored.
     */
    fun addRightIcon(icon: Int, color: Int = 0, listener: ViewOnclickListener?): BtokToolBar {
        rightLayout.addView(iconView(icon, color, listener))
        return this
    }

    fun addLeftText(text: String, size: Float, color: Int, listener: ViewOnclickListener?): BtokToolBar {
        leftLayout.addView(textView(text, size, color, listener))
        return this
    }

    fun addRightText(text: String, size: Float, color: Int, listener: ViewOnclickListener?): BtokToolBar {
        rightLayout.addView(textView(text, size, color, listener))
        return this
    }

    fun clearLeftView() {
        leftLayout.removeAllViews()
    }

    private fun iconView(icon: Int, color: Int, listener: ViewOnclickListener?): View {
        // 12 dp padding on all sides enlarges the touch target beyond the icon itself.
        val pad = ScreenUtils.dp(12)
        return ImageView(context).apply {
            setImageResource(icon)
            if (color != 0) setColorFilter(ContextCompat.getColor(context, color))
            setPadding(pad, pad, pad, pad)
            setOnClickListener { listener?.onViewOnclick(it) }
        }
    }

    private fun textView(text: String, size: Float, color: Int, listener: ViewOnclickListener?): View {
        val pad = ScreenUtils.dp(12)
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(pad, 0, pad, 0)
            // For example size 0 with color 0 gives 15 sp text in the primary text colour.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (size > 0f) size else 15f)
            setTextColor(ContextCompat.getColor(context, if (color != 0) color else R.color.btok_base_text_primary))
            setOnClickListener { listener?.onViewOnclick(it) }
        }
    }

    /**
     * Unwraps ContextWrapper layers, because the view's context may be a themed wrapper around the
     * Activity rather than the Activity itself.
     */
    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    interface ViewOnclickListener {
        fun onViewOnclick(view: View)
    }
}
