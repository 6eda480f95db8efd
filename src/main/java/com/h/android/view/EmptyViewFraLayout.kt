/*
 * Frame layout that overlays a status panel for loading, no-data and error states, made of an icon
 * plus tip text or a view supplied by a subclass. The constructor reads the XML attributes and
 * builds an inner FrameLayout, padded by emptyMarginTop, that holds a vertical, centred
 * LinearLayout panel, then starts in LOADING. setViewStatus hides everything and rebuilds the
 * panel through updateViewStatus for any non-success status. The text and icon setters only store
 * values, so they appear on the next setViewStatus call. onMeasure sizes the height from
 * RecyclerView children unless the height is exact.
 */
package com.h.android.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.h.android.R
import com.h.android.utils.ScreenUtils

open class EmptyViewFraLayout : FrameLayout {
    private var successView: View?=null
    private var loadStatusView: LinearLayout? = null
    /**
     * Protected so subclasses can swap the icon used for each status.
     */
    protected var noDataIcon:Drawable?=null
    protected var loadingIcon:Drawable?=null
    protected var netErrorIcon:Drawable?=null
    protected var systemErrorIcon:Drawable?=null
    private val frameLayout: FrameLayout
    private var viewHeight = 0
    /**
     * Pixels when read from the attribute; the fallback 10f is also used as raw pixels.
     */
    private var marginTop = 10f
    private val tipTextColor = resources.getColor(R.color.gray)
    private var noDataText: String = context.getString(R.string.no_records)
    private var loadingText: String = context.getString(R.string.empty_view_load)
    private var netErrorText: String = context.getString(R.string.data_error)
    private var systemErrorText: String = context.getString(R.string.data_error)
    private var showStatusText: String = noDataText

    /**
     * When false, updateViewStatus shows text only.
     */
    private var viewWithIcon : Boolean = true

    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0):super(context,attrs,defStyleAttr){
        mContext = context
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyViewFraLayout)
        // Falls back to icon_rcchannel_empty when emptyImage is not set.
        val img = typedArray.getResourceId(R.styleable.EmptyViewFraLayout_emptyImage, R.drawable.icon_rcchannel_empty)
        marginTop = typedArray.getDimension(R.styleable.EmptyViewFraLayout_emptyMarginTop, 10f)
        noDataIcon = ContextCompat.getDrawable(context, img)
        // An empty emptyText keeps the default no_records string.
        typedArray.getString(R.styleable.EmptyViewFraLayout_emptyText)?.let {
            if ( it != "") noDataText = it
        }
        typedArray.recycle()

        frameLayout = FrameLayout(context)
        frameLayout.layoutParams = LayoutParams(-1, -1)
        // Shifts the panel down by marginTop, e.g. a 24dp attribute at density 2 gives 48px of top
        // padding.
        frameLayout.setPadding(0, marginTop.toInt(), 0, 0)
        addView(frameLayout)
        if (loadStatusView == null) {
            loadStatusView = LinearLayout(context)
            val params = LayoutParams(-1, -1)
            params.gravity = Gravity.CENTER
            loadStatusView!!.layoutParams = params
            loadStatusView!!.orientation = LinearLayout.VERTICAL
            loadStatusView!!.gravity = Gravity.CENTER
        }
        frameLayout.addView(loadStatusView)
        // The panel starts hidden, and setViewStatus decides when to show it.
        loadStatusView!!.visibility = GONE
        noDataIcon = ContextCompat.getDrawable(context, img)
        loadingIcon = ContextCompat.getDrawable(context, R.drawable.icon_rcchannel_empty)
        netErrorIcon = ContextCompat.getDrawable(context, R.drawable.icon_rcchannel_empty)
        systemErrorIcon = ContextCompat.getDrawable(context, R.drawable.icon_rcchannel_empty)
        // The layout therefore shows the loading panel as soon as it is built.
        setViewStatus(STATUS.LOADING)
    }

    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        // A layout pass that still reports height 0 leaves viewHeight at 0, so a later pass can
        // record it.
        if (viewHeight == 0) //高度未初始化时再初始化
            viewHeight = height
    }

    /**
     * Marks viewHeight as set so onLayout never stores the real height.
     */
    fun setCenter() {
        viewHeight = 1//有值即可
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var rvHeight = 0
        // Only direct RecyclerView children count, each with its vertical margins; e.g. heights
        // 300 and 200 with 8px top and bottom margins each give 532.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is RecyclerView) {
                rvHeight = rvHeight + childAt.measuredHeight + (childAt.layoutParams as MarginLayoutParams).topMargin + (childAt.layoutParams as MarginLayoutParams).bottomMargin
            }
        }
        // Under AT_MOST or UNSPECIFIED with no RecyclerView children, the height becomes 0.
        setMeasuredDimension(widthMeasureSpec, if (heightMode == MeasureSpec.EXACTLY) heightSize else rvHeight)
    }

    /**
     * A non-null view from addOtherView replaces the default icon and text entirely.
     */
    private fun updateViewStatus(textColor: Int, text: String?, iconDraw: Drawable?) {
        // Clearing first stops views from earlier statuses from stacking up in the panel.
        loadStatusView!!.removeAllViews()
        if (addOtherView() != null) loadStatusView!!.addView(addOtherView())
        else {
            val textView = TextView(mContext)
            val params = LayoutParams(
                    -1,
                    -2)
            params.setMargins(0, ScreenUtils.dp(15f), 0, 0)
            textView.layoutParams = params
            textView.gravity = Gravity.CENTER
            textView.compoundDrawablePadding = 40
            textView.setTextColor(textColor)
            textView.text = text
            // The image is added before the text, so it sits above it in the vertical panel.
            if (viewWithIcon && iconDraw != null) {
                val imageView = ImageView(mContext)
                imageView.layoutParams = LinearLayout.LayoutParams(
                        -2,
                        -2)
                imageView.setImageDrawable(iconDraw)
                // An AnimationDrawable is stopped and then started, so the rebuilt panel restarts
                // its animation.
                if (imageView.drawable is AnimationDrawable) (imageView.drawable as AnimationDrawable).stop()
                if (iconDraw is AnimationDrawable) iconDraw.start()
                loadStatusView!!.addView(imageView)
            } else textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            loadStatusView!!.addView(textView)
        }
        invalidate()
    }


    /**
     * Only direct ImageView children are checked; the panel's icon is a grandchild, so it is not
     * reached here.
     */
    protected override fun detachViewFromParent(child: View) {
        super.detachViewFromParent(child)
        if (child is ImageView) {
            val drawable = child.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        }
    }

    protected override fun attachViewToParent(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.attachViewToParent(child, index, params)
    }

    enum class STATUS {
        SUCCESS, NO_DATA, LOADING, NETWORK_ERROR, SYSTEM_ERROR
    }

    /**
     * A null status leaves both successView and the panel hidden.
     */
    fun setViewStatus(status: STATUS?) {
        // Hiding both first ensures that at most one of them is visible afterwards.
        if (successView != null) successView!!.visibility = GONE
        if (loadStatusView != null) loadStatusView!!.visibility = GONE
        when (status) {
            // SUCCESS hides the panel and reveals successView only if it is present.
            STATUS.SUCCESS -> {
                if (successView != null) successView!!.visibility = VISIBLE
            }
            STATUS.LOADING -> {
                showStatusText = loadingText
                updateViewStatus(tipTextColor, showStatusText, loadingIcon)
                loadStatusView!!.visibility = VISIBLE
            }
            STATUS.NO_DATA -> {
                showStatusText = noDataText
                updateViewStatus(tipTextColor, showStatusText, noDataIcon)
                loadStatusView!!.visibility = VISIBLE
            }
            STATUS.NETWORK_ERROR -> {
                showStatusText = netErrorText
                updateViewStatus(tipTextColor, showStatusText, netErrorIcon)
                loadStatusView!!.visibility = VISIBLE
            }
            STATUS.SYSTEM_ERROR -> {
                showStatusText = systemErrorText
                updateViewStatus(tipTextColor, showStatusText, systemErrorIcon)
                loadStatusView!!.visibility = VISIBLE
            }
            null -> {}
        }
    }

    /**
     * Takes effect when the panel is next rebuilt by setViewStatus.
     */
    fun setViewWithIcon(viewWithIcon : Boolean){
        this.viewWithIcon = viewWithIcon
    }

    /**
     * Like the other text setters, this changes nothing on screen until the matching status is set
     * again.
     */
    fun setNoDataText(noDataText : String) {
        this.noDataText = noDataText
    }

    fun  setLoadingText(loadingText:String) {
        this.loadingText = loadingText
    }

    fun setNetErrorText(netErrorText: String){
        this.netErrorText = netErrorText
    }

    @Deprecated(message = "传递Drawable")
    fun setNoDataImg(@DrawableRes noDataImg : Int) {
        mContext?.let {
            noDataIcon = ContextCompat.getDrawable(mContext, noDataImg)
        }
    }

    /**
     * Passing null makes the no-data panel show text only.
     */
    fun setNoDataImg(noDataImg : Drawable?) {
        noDataIcon = noDataImg
    }

    fun setSystemErrorText(systemErrorText: String) {
        this.systemErrorText = systemErrorText
    }

    /**
     * Subclasses return a custom view here to replace the icon and text for every non-success
     * status.
     */
    open fun addOtherView(): View? {
        return null
    }

}
