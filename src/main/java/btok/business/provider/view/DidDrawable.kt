/*
 * Draws a DID name as white text on a blue pill, sized once from the text at construction. The
 * width adds a third of the text size on each side of the measured text. The height is the font's
 * ascent-to-descent span plus one such third.
 */
package btok.business.provider.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A DID name drawn as a rounded badge (text of textSize sp), sized to its text so it can stand
 * beside a name as a compound drawable.
 */
class DidDrawable(context: Context, private val text: String, textSize: Float) : Drawable() {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics)
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3C7EFF") }
    private val pad = textPaint.textSize / 3
    /**
     * For example, a 12px paint size gives pad 4, so text measuring 60px gives w = 68.
     */
    private val w = (textPaint.measureText(text) + pad * 2).toInt()
    private val h = (textPaint.fontMetrics.let { it.descent - it.ascent } + pad).toInt()

    init {
        // The bounds are set at once, so the drawable already has its size when it is used as a
        // compound drawable.
        setBounds(0, 0, w, h)
    }

    override fun getIntrinsicWidth(): Int = w

    override fun getIntrinsicHeight(): Int = h

    override fun draw(canvas: Canvas) {
        val b = RectF(bounds)
        canvas.drawRoundRect(b, b.height() / 2, b.height() / 2, bgPaint)
        // The baseline is centerY minus half of (descent + ascent). Because ascent is negative,
        // the middle of the text lands on the centre.
        canvas.drawText(text, b.left + pad, b.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        bgPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        bgPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
