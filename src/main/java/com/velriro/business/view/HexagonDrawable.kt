/*
 * Draws an avatar as a looping Lottie animation with an image clipped to a rounded hexagon on top.
 * setPadding sets minSize, and setSize reads it, so setPadding must be called first. setSize then
 * computes six corner points and two rounding points per corner, which drawPicture turns into a
 * clip path. Calling draw before setSize fails, because the lateinit points are still unset. draw
 * advances its own frame counter by wall-clock time rather than letting Lottie play.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import btok.business.provider.ui.NFTDrawableVo
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.velriro.business.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class HexagonDrawable(context: Context) : AnimationDrawable(), NFTDrawableVo {
    var width_ = 0f
    var height_ = 0f
    /**
     * Distance from the hexagon centre to each corner, computed in setSize.
     */
    private var CR = 0f
    private var padding = 0f
    /**
     * Rounding length: each u or d point lies r/√3 from its corner along an edge, so with r = 10
     * that is about 5.77.
     */
    private var r = 0f

    /**
     * Corners run p1 (left), p2 and p3 (top), p4 (right), p5 and p6 (bottom). Each corner's u and
     * d points are where its rounded curve starts and ends.
     */
    private lateinit var p1: Pair<Float, Float>
    private lateinit var p1u: Pair<Float, Float>
    private lateinit var p1d: Pair<Float, Float>
    private lateinit var p2: Pair<Float, Float>
    private lateinit var p2u: Pair<Float, Float>
    private lateinit var p2d: Pair<Float, Float>
    private lateinit var p3: Pair<Float, Float>
    private lateinit var p3u: Pair<Float, Float>
    private lateinit var p3d: Pair<Float, Float>
    private lateinit var p4: Pair<Float, Float>
    private lateinit var p4u: Pair<Float, Float>
    private lateinit var p4d: Pair<Float, Float>
    private lateinit var p5: Pair<Float, Float>
    private lateinit var p5u: Pair<Float, Float>
    private lateinit var p5d: Pair<Float, Float>
    private lateinit var p6: Pair<Float, Float>
    private lateinit var p6u: Pair<Float, Float>
    private lateinit var p6d: Pair<Float, Float>

    /**
     * Frame timing state used by draw; localFrame is set directly on the Lottie drawable.
     */
    var lastTime = 0L
    var localFrame = 0

    /**
     * The callback returns the same colour for every frame, replacing the stroke colour at this
     * key path.
     */
    override fun setColor(color: Int) {
        lottieAnimation.addValueCallback(
            KeyPath("donghua", "多边星形 1", "描边 1"),
            LottieProperty.STROKE_COLOR
        ) { return@addValueCallback color }
    }

    private var leftPadding = 0f
    private var topPadding = 0f
    private var minSize = 0f
    private var imageDrawable: Drawable? = null
    private val lottieAnimation = LottieAnimationView(context).apply {
        setAnimation(R.raw.avatar)
        repeatCount = LottieDrawable.INFINITE
    }

    override fun getNFTDrawable(): Drawable {
        return this
    }

    override fun setDrawable(drawable: Drawable) {
        imageDrawable = drawable
    }

    /**
     * Example: width 100 and minSize 10 give width_ 105, w 95, CR 42.5 and centre x 52.5, so p1.x
     * = 10 and p4.x = 95. CR depends only on width, so height only moves the centre.
     */
    override fun setSize(width: Float, height: Float) {
        width_ = width + minSize / 2.0f
        height_ = height + minSize / 2.0f
        imageDrawable?.setBounds(0, 0, width_.toInt(), height_.toInt())
        lottieAnimation.getLottieDrawable().getCurrent().setBounds(0, 0, width_.toInt(), height_.toInt())
        val w = width_ - padding * 2
        val h = height_ - padding * 2
        val sqrt3 = sqrt(3f)
        val sqrt3_2x = 2 * sqrt3
        val sqrt3_2 = sqrt3 / 2
        CR = w / 2 - padding
        val center = (w / 2 + padding) to (h / 2 + padding)
        p1 = center.first - CR to center.second
        p1u = p1.first + r / sqrt3_2x to p1.second - r / 2
        p1d = p1.first + r / sqrt3_2x to p1.second + r / 2
        p2 = center.first - CR / 2 to center.second - CR * sqrt3_2
        p2u = p2.first + r / sqrt3 to p2.second
        p2d = p2.first - r / sqrt3_2x to p2.second + r / 2
        p3 = center.first + CR / 2 to center.second - CR * sqrt3_2
        p3u = p3.first + r / (2 * sqrt3) to p3.second + r / 2
        p3d = p3.first - r / sqrt3 to p2.second
        p4 = center.first + CR to center.second
        p4u = p4.first - r / sqrt3_2x to p4.second + r / 2
        p4d = p4.first - r / sqrt3_2x to p4.second - r / 2
        p5 = p3.first to center.second + CR * sqrt3_2
        p5u = p5.first - r / sqrt3 to p5.second
        p5d = p5.first + r / sqrt3_2x to p5.second - r / 2
        p6 = p2.first to center.second + sqrt3_2 * CR
        p6u = p6.first - r / sqrt3_2x to p6.second - r / 2
        p6d = p6.first + r / sqrt3 to p6.second
    }

    /**
     * Example: left 8, top 12 and padding 5 give minSize 8; padding is already 5 because init has
     * run.
     */
    override fun setPadding(left: Float, top: Float) {
        leftPadding = left
        topPadding = top
        minSize = max(min(left, top), padding)
    }

    /**
     * The frame advances only when draw is called and at most once per 20 ms, so the animation
     * runs at no more than about 50 frames per second.
     */
    override fun draw(canvas: Canvas) {
        val curr = System.currentTimeMillis()
        val saveCount = canvas.save()
        // Shifts both the animation and the image right by minSize - padding and down by
        // topPadding.
        canvas.translate(minSize - padding, topPadding)
        lottieAnimation.lottieDrawable.setFrame(localFrame)
        // Drawn before the clip, so the animation is not confined to the hexagon.
        lottieAnimation.lottieDrawable.current.draw(canvas)
        if (curr - lastTime > 20) {
            localFrame += 1
            lastTime = curr
        }
        // Wraps to frame 0 once the counter reaches the drawable's maxFrame.
        if (localFrame.toFloat() >= lottieAnimation.lottieDrawable.maxFrame) {
            localFrame = 0
        }
        drawPicture(canvas)
        // Drawn after the clip, so only the hexagon area of the image shows; restoreToCount then
        // removes both the clip and the translation.
        imageDrawable?.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    // Clips the canvas to a hexagon with rounded corners
    private fun drawPicture(canvas: Canvas) {
        // Each corner is a quadratic curve with the corner as control point, joined to the next
        // corner by a straight edge.
        val p = Path()
        p.moveTo(p1d.first, p1d.second)
        p.quadTo(p1.first, p1.second, p1u.first, p1u.second)
        p.lineTo(p2d.first, p2d.second)
        p.quadTo(p2.first, p2.second, p2u.first, p2u.second)
        p.lineTo(p3d.first, p3d.second)
        p.quadTo(p3.first, p3.second, p3u.first, p3u.second)

        p.lineTo(p4d.first, p4d.second)
        p.quadTo(p4.first, p4.second, p4u.first, p4u.second)
        p.lineTo(p5d.first, p5d.second)
        p.quadTo(p5.first, p5.second, p5u.first, p5u.second)
        p.lineTo(p6d.first, p6d.second)
        p.quadTo(p6.first, p6.second, p6u.first, p6u.second)
        p.close()
        canvas.clipPath(p)
    }

    /**
     * Runs after the field initialisers, so lottieAnimation already exists when setColor is
     * called.
     */
    init {
        setColor(0xFFBD00)
        padding = 5.0f
        r = 10.0f
    }
}

// Lottie keeps its drawable in a private field; these read it for the frame drawing above.
private val LottieAnimationView.lottieDrawable: LottieDrawable
    get() = LottieAnimationView::class.java.getDeclaredField("lottieDrawable").apply { isAccessible = true }.get(this) as LottieDrawable
/**
 * JvmName keeps this function's JVM signature apart from the extension property's getter, which
 * would otherwise have the same name.
 */
@JvmName("lottieDrawableOf") private fun LottieAnimationView.getLottieDrawable(): LottieDrawable = lottieDrawable
