/*
 * SmartRefreshLayout calls onStateChanged as the user drags and loads, and each state picks one
 * text. setNoMoreData pins the no-more text, and state changes are ignored until it is called with
 * false.
 */
package com.velriro.business.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velriro.business.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.h.android.utils.ScreenUtils

/**
 * The app's default "load more" footer of SmartRefreshLayout lists: one line of text that follows
 * the loading state.
 */
class LoadMoreFooterView(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {

    private val textView = TextView(context)
    /**
     * While true, onStateChanged leaves the text untouched, so the no-more message survives later
     * drags.
     */
    private var noMoreData = false

    init {
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color.a2))
        textView.setText(R.string.load_more_pull)
        // The footer's height is fixed at 48dp, and the text fills its width.
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(48f)))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        textView.setText(
            when (newState) {
                // Both the released-to-load state and the loading itself show the loading text.
                RefreshState.Loading, RefreshState.LoadReleased -> R.string.load_more_loading
                RefreshState.ReleaseToLoad -> R.string.load_more_release
                else -> R.string.load_more_pull
            }
        )
    }

    /**
     * Returning true tells the layout that this footer handles the no-more-data state itself.
     * Passing false restores the pull text.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        textView.setText(if (noMoreData) R.string.load_more_no_more else R.string.load_more_pull)
        return true
    }
}
