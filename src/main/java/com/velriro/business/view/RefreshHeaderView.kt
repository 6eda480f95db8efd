/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout from an inflated view binding. The
 * layout asks for the view and spinner style, then drives the header through onStateChanged. That
 * method starts the arrow's frame animation on the first pull and swaps the label text for each
 * refresh phase. Drag progress, colors, horizontal drag and auto-open are not acted on, so the
 * visuals depend only on the state callbacks.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import com.velriro.business.R
import com.velriro.business.databinding.BtokRefreshHeaderLayoutBinding
import com.h.android.utils.ResourceUtil
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshHeaderView(val context: Context) : RefreshHeader {
    /**
     * Translate makes the header move along with the content as it is pulled, rather than staying
     * fixed behind it.
     */
    private val mSpinnerStyle = SpinnerStyle.Translate

    private val binding = BtokRefreshHeaderLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * The cast needs the headerArrow background in the layout to be an animation-list drawable, or
     * construction throws ClassCastException.
     */
    private val anim = binding.headerArrow.background as AnimationDrawable

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                // The running check leaves an already playing animation untouched when the pull
                // state is reported again.
                if (!anim.isRunning) {
                    anim.start()
                }
                binding.refreshHeaderTextView.text = ResourceUtil.getString(R.string.drop_load_more)
            }
            RefreshState.ReleaseToRefresh -> {
                binding.refreshHeaderTextView.text = ResourceUtil.getString(R.string.refresh_release_load_now)
            }
            RefreshState.RefreshReleased -> {
                binding.refreshHeaderTextView.text = ResourceUtil.getString(R.string.refresh_loading)
            }
            RefreshState.RefreshFinish -> {
                binding.refreshHeaderTextView.text = ResourceUtil.getString(R.string.refresh_data_update_last)
            }
            else -> {}
        }
    }

    override fun getView(): View {
        return binding.root
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return mSpinnerStyle
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    /**
     * The returned 200 is the delay in milliseconds that the layout waits after finishing before
     * it closes the header, so the RefreshFinish label stays visible for that time.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 200
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }
}
