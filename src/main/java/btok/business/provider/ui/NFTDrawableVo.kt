/*
 * Contract for the hexagon NFT frame. The Int setSize converts its arguments and forwards them to
 * the Float one.
 */
package btok.business.provider.ui

import android.graphics.drawable.Drawable

/**
 * The hexagon NFT avatar frame.
 */
interface NFTDrawableVo {
    fun setColor(color: Int)

    fun getNFTDrawable(): Drawable

    fun setDrawable(drawable: Drawable)

    fun setSize(width: Float, height: Float)

    fun setSize(width: Int, height: Int) = setSize(width.toFloat(), height.toFloat())

    fun setPadding(left: Float, top: Float)
}
