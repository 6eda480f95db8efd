package com.h.android.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for grid lists: [spacing] to the right of each item, [upSpacing] above each item.
 */
class DividerGridItemDecoration(private val spacing: Int, private val upSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, upSpacing, spacing, 0)
    }
}
