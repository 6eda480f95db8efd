package btok.business.provider.ui

import android.view.View
import btok.business.provider.model.AceMessageModel

/**
 * The ACE price bar shown above a chat: last up/down message of a coin.
 */
interface AceViewVo {
    fun getView(): View

    fun setViewVisibility(visibility: Int)

    fun setCanelOnClickListener(click: View.OnClickListener)

    fun updateView(aceMessageModel: AceMessageModel)

    /** The model last shown, null before the first update. */
    fun getViewData(): AceMessageModel?
}
