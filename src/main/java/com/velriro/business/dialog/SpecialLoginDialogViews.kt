/*
 * Supplies the views these dialogs are assembled from: a vertical white column that holds the
 * given children top to bottom, a message text, and a clickable text button built on the message
 * style.
 */
package com.velriro.business.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velriro.business.R
import com.h.android.utils.ScreenUtils

/**
 * The plain views the login dialogs are built from: a white column, a message and text buttons.
 */
internal fun dialogColumn(context: Context, vararg children: View): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        // 20 dp of padding on all four sides.
        val p = ScreenUtils.dp(20)
        setPadding(p, p, p, p)
        children.forEach { addView(it) }
    }
}

/**
 * Defaults to 15 sp in colour a1, with 8 dp of padding above and below.
 */
internal fun dialogText(context: Context, text: CharSequence, sizeSp: Float = 15f): TextView {
    return TextView(context).apply {
        this.text = text
        textSize = sizeSp
        setTextColor(ContextCompat.getColor(context, R.color.a1))
        setPadding(0, ScreenUtils.dp(8), 0, ScreenUtils.dp(8))
    }
}

internal fun dialogButton(context: Context, text: CharSequence, click: (View) -> Unit): TextView {
    // Starting from dialogText keeps that size and padding; the label is then centred and
    // recoloured orange_button.
    return dialogText(context, text).apply {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.orange_button))
        setOnClickListener(click)
    }
}
