package com.velriro.business.adapter

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page transformer for the share-DID card pager: with scaling on, the card nearest the centre is
 * drawn full size and its neighbours shrink with their distance from it.
 */
class ShadowTransformer(private val viewPager: ViewPager, private val adapter: CardPagerAdapter?) :
    ViewPager.PageTransformer {
    private var scalingEnabled = false

    fun enableScaling(enable: Boolean) {
        scalingEnabled = enable
        if (!enable) {
            for (i in 0 until (adapter?.count ?: 0)) {
                adapter?.getCardViewAt(i)?.let { it.scaleX = 1f; it.scaleY = 1f }
            }
        }
        viewPager.requestLayout()
    }

    override fun transformPage(page: View, position: Float) {
        val scale = if (scalingEnabled) 1f - 0.1f * Math.min(1f, Math.abs(position)) else 1f
        page.scaleX = scale
        page.scaleY = scale
    }
}
