/*
 * Builds one tab as a vertical stack of a centered label over a thin underline indicator whose
 * width follows the measured text width. The fluent setters store colors, size and text, and size
 * or text changes re-measure the indicator. setSelected switches between bold text in the selected
 * color with a visible indicator, and normal text with a transparent one. setTextColor must run
 * before selection is toggled, since both colors start at 0.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velriro.business.R
import com.h.android.utils.ScreenUtils

class TabChildView(context: Context) : LinearLayout(context) {
    val textView by lazy {
        TextView(context).apply {
            gravity = Gravity.CENTER
        }
    }
    val indicator by lazy {
        View(context)
    }
    private var textColor = 0
    private var selectTextColor = 0
    private var textSize = 20f
    private var textValue = "tab"

    init {
        orientation = LinearLayout.VERTICAL
        removeAllViews()
        textView.layoutParams =
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(textView)

        indicator.layoutParams =
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dp(2f)).apply {
                setMargins(0, ScreenUtils.dp(5f), 0, 0)
            }
        addView(indicator)
    }

    fun setTextColor(selectTextColor: Int, textColor: Int) : TabChildView{
        this.selectTextColor = ContextCompat.getColor(context, selectTextColor)
        this.textColor = ContextCompat.getColor(context, textColor)
        textView.setTextColor(this.textColor)
        // Resetting the indicator to transparent here shows the tab as unselected until
        // setSelected(true) is called.
        indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        return this
    }

    fun setTextSize(textSize: Float) : TabChildView{
        this.textSize = textSize
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize)
        reloadIndicator()
        return this
    }

    fun setTextValue(textValue: String) : TabChildView{
        this.textValue = textValue
        textView.text = this.textValue
        reloadIndicator()
        return this
    }

    fun reloadIndicator() {
        // measureText uses the paint's current size, so a label that measures 42.7 px gives a 42
        // px wide indicator; toInt truncates rather than rounds.
        val width: Float = textView.paint.measureText(textValue)
        val params = indicator.layoutParams
        params.width = width.toInt()
        indicator.setLayoutParams(params)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            textView.setTypeface(Typeface.DEFAULT_BOLD)
            textView.setTextColor(selectTextColor)
            indicator.setBackgroundColor(selectTextColor)
        } else {
            textView.setTypeface(Typeface.DEFAULT)
            textView.setTextColor(textColor)
            indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }
}
