package btok.business.provider.ui

import android.view.View

/**
 * The hot list / discover container the host's HotListContainerActivity shows.
 */
interface HotListContainerActivityVo {
    fun getView(): View

    /** Fetches the hot list again. */
    fun updateViewData()

    /** The page became visible (resume) or hidden (pause). */
    fun onVisibility(isVisible: Boolean)
}
