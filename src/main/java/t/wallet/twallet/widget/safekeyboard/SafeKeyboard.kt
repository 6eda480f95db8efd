package t.wallet.twallet.widget.safekeyboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * 安全键盘: types into the edit texts of [editList] with an in-app keyboard shown in [place], so passwords and
 * secrets never go through the system input method. Letters are offered unless the keyboard is for numbers only.
 */
class SafeKeyboard(
    private val context: Context,
    private val place: ViewGroup,
    private val editList: MutableList<EditText>,
    private var target: View?,
    moveLayout: Boolean,
    showDot: Boolean,
    isHex: Boolean,
    isShuffle: Boolean,
    supportDot: Boolean
) {
    private val letters = !supportDot
    private val dot = supportDot || showDot
    private var current: EditText? = null
    private val keyboardView = SafeKeyboardView(context)

    /** For a text field (the DApp search): letters, and a point when [isFullDecimalPoint]. */
    constructor(
        context: Context?, place: ViewGroup, editList: MutableList<EditText>, target: View?, moveLayout: Boolean,
        isClearText: Boolean?, isShowLetter: Boolean?, usePassWord: Boolean?, isFullDecimalPoint: Boolean?
    ) : this(context!!, place, editList, target, moveLayout, isFullDecimalPoint == true, false, false, false)

    /** For a key or mnemonic field: letters, digits and (for mnemonics) space. */
    constructor(
        context: Context, place: ViewGroup, editList: MutableList<EditText>, target: View?, moveLayout: Boolean,
        canInputEng: Boolean?, canInputChinese: Boolean, isSpace: Boolean?, isDian: Boolean
    ) : this(context, place, editList, target, moveLayout, isDian, false, false, false) {
        if (isSpace == true) keyboardView.setKeys(letters, dot, true)
    }

    init {
        keyboardView.setKeys(letters, dot)
        keyboardView.onKey = { key -> type(key) }
        editList.forEach { edit ->
            edit.showSoftInputOnFocus = false
            edit.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) showKeyboard(v as EditText) }
            edit.setOnClickListener { showKeyboard(it as EditText) }
        }
    }

    fun showKeyboard(editText: EditText) {
        current = editText
        if (keyboardView.parent == null) place.addView(keyboardView)
        place.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        place.visibility = View.GONE
    }

    fun isShow(): Boolean = place.visibility == View.VISIBLE && keyboardView.parent != null

    private fun type(key: String) {
        val edit = current ?: return
        val text = edit.text ?: return
        val start = edit.selectionStart.coerceAtLeast(0)
        val end = edit.selectionEnd.coerceAtLeast(0)
        when (key) {
            SafeKeyboardView.DELETE -> if (start != end) text.delete(minOf(start, end), maxOf(start, end))
                else if (start > 0) text.delete(start - 1, start)
            SafeKeyboardView.DONE -> hideKeyboard()
            else -> text.replace(minOf(start, end), maxOf(start, end), key)
        }
    }
}
