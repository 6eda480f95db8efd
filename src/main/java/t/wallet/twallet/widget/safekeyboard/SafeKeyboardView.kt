/*
 * Builds its keys in setKeys as rows of equal-width buttons. Every tap is forwarded as the key's
 * text through onKey, and the holder decides what DELETE and DONE do.
 */
package t.wallet.twallet.widget.safekeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout

/**
 * In-app keyboard (no system IME): rows of keys; each key hands its text (or DELETE / DONE) to [onKey].
 */
class SafeKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onKey: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setKeys(letters: Boolean, dot: Boolean, space: Boolean = false) {
        // Earlier rows are cleared, so a second call replaces the layout instead of adding to it.
        removeAllViews()
        // The digit row always comes first; letters add three rows of 10, 9 and 7 keys.
        val rows = mutableListOf(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"))
        if (letters) {
            rows += listOf("q", "w", "e", "r", "t", "y", "u", "i", "o", "p")
            rows += listOf("a", "s", "d", "f", "g", "h", "j", "k", "l")
            rows += listOf("z", "x", "c", "v", "b", "n", "m")
        }
        // The last row holds the optional point and space, then DELETE and DONE. With neither
        // option it holds just those two keys, each half the width.
        rows += listOfNotNull(if (dot) "." else null, if (space) " " else null, DELETE, DONE)
        rows.forEach { row ->
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER
                row.forEach { key ->
                    addView(Button(context).apply {
                        text = key
                        isAllCaps = false
                        // While onKey is unset, taps do nothing.
                        setOnClickListener { onKey?.invoke(key) }
                    }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
    }

    companion object {
        const val DELETE = "⌫"
        const val DONE = "OK"
    }
}
