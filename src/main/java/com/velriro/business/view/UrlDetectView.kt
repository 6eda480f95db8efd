package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velriro.business.R

/**
 * Covers the browser while a link is checked (link/check): status 2 is a blocked link, any other
 * status not 1 a link that needs the user's consent. The user continues, asks for the link's
 * authorisation page or appeals; the page behind the link is the caller's business.
 */
class UrlDetectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnWebDetectListener {
        fun continueLoad()
        fun requestAuth()
        fun appeal()
    }

    var onWebDetectListener: OnWebDetectListener? = null

    private val resultTv = TextView(context)
    private val continueTv = button(R.string.url_detect_continue) { onWebDetectListener?.continueLoad() }
    private val authTv = button(R.string.url_detect_auth) { onWebDetectListener?.requestAuth() }
    private val appealTv = button(R.string.url_detect_appeal) { onWebDetectListener?.appeal() }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        isClickable = true
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.addView(resultTv)
        box.addView(continueTv)
        box.addView(authTv)
        box.addView(appealTv)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = GONE
    }

    private fun button(text: Int, click: () -> Unit) = TextView(context).apply {
        setText(text)
        setPadding(24, 24, 24, 24)
        setTextColor(ContextCompat.getColor(context, R.color.w1))
        setOnClickListener { click() }
    }

    /**
     * Shows the result for [keyWord] (the link checked): a blocked link can only be appealed.
     */
    fun showDetectResult(keyWord: String, status: Int) {
        val blocked = status == 2
        resultTv.text = context.getString(
            if (blocked) R.string.url_detect_blocked else R.string.url_detect_unknown, keyWord
        )
        continueTv.visibility = if (blocked) GONE else VISIBLE
        authTv.visibility = if (blocked) GONE else VISIBLE
    }
}
