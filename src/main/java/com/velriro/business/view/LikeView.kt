/*
 * Wraps an inflated layout holding an icon, a like icon, a loading indicator, an illustration
 * label and content text. Through LikeViewVo it exposes a setter for each of them. initView builds
 * one rotation animation. startLikeLoadAnimation applies it to the loading indicator and
 * stopLikeLoadAnimation clears it. getView hands out the inflated root.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import btok.business.provider.ui.LikeViewVo
import com.velriro.business.databinding.ViewLikeLayoutBinding

class LikeView : FrameLayout, LikeViewVo {
    var animation: RotateAnimation? = null
    private var binding: ViewLikeLayoutBinding? = null
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated without attaching to this frame; callers place the root they get from getView.
        binding = ViewLikeLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        // Rotates 720 degrees about the view's centre (0.5, 0.5 relative to itself) every 2000 ms,
        // which is one turn per second. repeatCount -1 loops until the animation is cleared, and
        // fillAfter keeps the end transform.
        animation = RotateAnimation(0f, 1 * 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation!!.duration = 2000
        animation!!.fillAfter = true
        animation!!.repeatCount = -1
        animation!!.repeatMode = Animation.RESTART
    }
    override fun getView(): View = binding!!.root

    override fun setIcon(resId: Int) {
        binding!!.icon.setImageResource(resId)
    }

    override fun setIllustrateVisibility(visibility: Int) {
        binding!!.illustrate.visibility = visibility
    }

    override fun setIllustrateText(text: String) {
        binding!!.illustrate.text = text
    }

    override fun setIllustrateTextColor(color: Int) {
        binding!!.illustrate.setTextColor(color)
    }

    override fun setIllustrateTextBg(bg: Int) {
        binding!!.illustrate.setBackgroundResource(bg)
    }

    override fun setContentText(text: String) {
        binding!!.content.text = text
    }

    override fun setContentTextColor(color: Int) {
        binding!!.content.setTextColor(color)
    }

    override fun setIconVisibility(visibility: Int) {
        binding!!.icon.visibility = visibility
    }

    override fun setLikeIconVisibility(visibility: Int) {
        binding!!.iconLike.visibility = visibility
    }

    override fun setLikeLoadVisibility(visibility: Int) {
        binding!!.likeLoad.visibility = visibility
    }

    override fun startLikeLoadAnimation() {
        // Reuses the single animation instance built in initView on every start.
        binding!!.likeLoad.startAnimation(animation)
    }

    override fun stopLikeLoadAnimation() {
        binding!!.likeLoad.clearAnimation()
    }

}
