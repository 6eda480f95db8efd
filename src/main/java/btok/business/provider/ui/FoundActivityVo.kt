package btok.business.provider.ui

import android.view.View

/**
 * The discover page the host's FoundActivity shows.
 */
interface FoundActivityVo {
    fun getView(): View
}
