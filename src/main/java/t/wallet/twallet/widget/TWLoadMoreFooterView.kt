/*
 * Footer for the smart refresh layout: a centered 50dp line of text that shows an ellipsis only in
 * the Loading state and is blank otherwise.
 */
package t.wallet.twallet.widget

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import t.wallet.twallet.util.ScreenUtils

/** Load-more footer: a line of text while loading. */
class TWLoadMoreFooterView(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50f)))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        textView.text = if (newState == RefreshState.Loading) "…" else ""
    }

    /**
     * Ignores the flag and returns true; the text depends only on the refresh state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = true
}
