package t.wallet.twallet.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space below each item of a vertical list: [height] px, or [space] px when height is 1 (a hairline list). */
class DividerLinearDecoration(private val height: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (height == 1) space else height
    }
}
