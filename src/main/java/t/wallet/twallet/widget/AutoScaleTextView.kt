/*
 * Shrinks the text one pixel at a time from the size set at construction until the single line
 * fits between the paddings or reaches 8sp, then measures again at the new size.
 */
package t.wallet.twallet.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** Single-line text that shrinks (down to 8sp) until it fits its width. */
class AutoScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Each fit attempt starts from this size, so the text grows back when it gets shorter or the
     * width grows.
     */
    private val maxSize = textSize

    init {
        maxLines = 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val available = measuredWidth - paddingLeft - paddingRight
        // With no width or no text there is nothing to fit, so the first measurement stands.
        if (available <= 0 || text.isNullOrEmpty()) return
        var size = maxSize
        val min = 8 * resources.displayMetrics.scaledDensity
        paint.textSize = size
        while (size > min && paint.measureText(text.toString()) > available) {
            size -= 1f
            paint.textSize = size
        }
        // A second measure runs only when the size changed, so the view's height follows the new
        // text size.
        if (size != textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
