/*
 * Header for the smart refresh layout: a centered 50dp line that shows an ellipsis once the pull
 * is released and while refreshing. It is blank in every other state, the pull itself included.
 */
package t.wallet.twallet.widget

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import android.widget.TextView
import android.view.Gravity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import t.wallet.twallet.util.ScreenUtils

/** Pull-to-refresh header: a line of text that follows the refresh state. */
class TWRefreshHeaderView(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(50f)))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        textView.text = when (newState) {
            // Both states show the ellipsis, so it appears at release and stays until refreshing
            // ends.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "…"
            else -> ""
        }
    }
}
