/*
 * Puts a gap of space pixels before every item but the first, above it when vertical and left of
 * it otherwise, and fills that gap with color when one is set. onDraw paints exactly the rectangle
 * that getItemOffsets reserved, so the two must change together.
 */
package com.h.android.view.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of [space] px between items of a linear list (orientation 1 = vertical), drawn in
 * [color] when one is given.
 */
class DividerLinearDecoration @JvmOverloads constructor(
    private val orientation: Int,
    private val space: Int,
    color: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * A colour of 0 leaves this null, so only the empty gap remains.
     */
    private val paint: Paint? = if (color != 0) Paint().apply { this.color = color } else null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Skips the first item and any view with no adapter position (-1).
        if (position <= 0) return
        if (orientation == RecyclerView.VERTICAL) outRect.top = space else outRect.left = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val p = paint ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) <= 0) continue
            if (orientation == RecyclerView.VERTICAL) {
                // Spans the list's inner width and ends at the child's top edge.
                c.drawRect(parent.paddingLeft.toFloat(), (child.top - space).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), p)
            } else {
                c.drawRect((child.left - space).toFloat(), child.top.toFloat(),
                    child.left.toFloat(), child.bottom.toFloat(), p)
            }
        }
    }
}
