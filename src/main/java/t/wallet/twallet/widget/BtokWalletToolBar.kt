/*
 * A 48dp-high bar that stacks its children by gravity: the icon-and-title row sits in the center,
 * and each addLeftIcon or addRightText call adds one more view pinned to the start or end with a
 * 16dp margin. Clicks reach the caller through ViewOnclickListener together with the clicked view.
 */
package t.wallet.twallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import t.wallet.twallet.util.ScreenUtils

/**
 * 钱包标题栏: back icon on the left, a title (with an optional icon before it) in the middle, an action on the right.
 */
class BtokWalletToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface ViewOnclickListener {
        fun onViewOnclick(view: View)
    }

    private val titleView = TextView(context).apply {
        textSize = 17f
        gravity = Gravity.CENTER
    }

    /**
     * Stays hidden until setTitleImageViewVisibility changes it; its 20dp size and the 6dp gap
     * before the title are set in init.
     */
    val titleImageView = ImageView(context).apply { visibility = View.GONE }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        minimumHeight = ScreenUtils.dip2px(48f)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val size = ScreenUtils.dip2px(20f)
            addView(titleImageView, LinearLayout.LayoutParams(size, size).apply { marginEnd = ScreenUtils.dip2px(6f) })
            addView(titleView)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTitleImageViewVisibility(visibility: Int) {
        titleImageView.visibility = visibility
    }

    /**
     * icon is a drawable resource and color a color resource; an id that getColor cannot resolve
     * leaves the icon untinted, because runCatching swallows the failure.
     */
    fun addLeftIcon(icon: Int, color: Int, listener: ViewOnclickListener) {
        val size = ScreenUtils.dip2px(24f)
        addView(ImageView(context).apply {
            setImageResource(icon)
            runCatching { setColorFilter(context.getColor(color)) }
            setOnClickListener { listener.onViewOnclick(it) }
        }, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL).apply { marginStart = ScreenUtils.dip2px(16f) })
    }

    /**
     * A color of 0 keeps the default text color, and a null listener leaves the text clickable
     * with no effect. Each call adds another view at the end, so a second call places its text
     * over the first.
     */
    fun addRightText(text: String, color: Int = 0, listener: ViewOnclickListener? = null) {
        addView(TextView(context).apply {
            this.text = text
            if (color != 0) runCatching { setTextColor(context.getColor(color)) }
            setOnClickListener { listener?.onViewOnclick(it) }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = ScreenUtils.dip2px(16f)
        })
    }
}
