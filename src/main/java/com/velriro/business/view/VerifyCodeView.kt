/*
 * Shows a six-digit code entry as a row of cells, while a hidden, transparent EditText actually
 * receives the keystrokes. Each text change resets error styling, notifies inputClear and copies
 * one character into each cell, choosing its background from error state and emptiness. Once every
 * cell is filled, the listener receives the whole code 100 ms later. Styling attributes are read
 * in init before initView builds the children; setErrorView, setInputType and clearInputAll then
 * act on the cells or the hidden field.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velriro.business.R
import com.h.android.utils.KeyboardUtils

/**
 * Description: 验证码输入框
 */
class VerifyCodeView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr) {
    private lateinit var inputEditText: EditText

    /** 文本容器 **/
    private lateinit var codeLin: LinearLayout

    /** 监听接口 **/
    var verifyCodeListener: VerifyCodeViewListener? = null

    /**
     * Set by setErrorView and reset to false on every text change, so an error look lasts only
     * until the next edit.
     */
    private var errorStyle = false

    /** 常量 格子数量**/
    private val codeViewSize = 6

    /** 验证码输入格子 默认背景色**/
    @DrawableRes
    private val defaultBg = R.drawable.verify_code_view_line_default_bg

    /** 验证码输入格子 错误背景色**/
    @DrawableRes
    private val errorBg = R.drawable.verify_code_view_line_error_bg

    /**
     * Defaults to the same drawable as defaultBg, so filled and empty cells look alike unless the
     * inputBackground attribute is given.
     */
    @DrawableRes
    private val inputBg = R.drawable.verify_code_view_line_default_bg

    @ColorRes
    private val defaultTextColor = R.color.a2

    @ColorRes
    private val errorDefaultTextColor = R.color.b3

    /** 参数 **/
    private var textSize = 60f
    /**
     * Total gap in pixels between neighbouring cells; createEditView gives each side of a gap half
     * of it.
     */
    private var viewMargin = 10f

    private var textColor = 0
    private var errorTextColor = 0

    private var cursorColor = 0
    private var viewBackground = 0
    private var inputViewBackground = 0
    private var errorViewBackground = 0
    private var passwordType = false

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.VerifyCodeView)
        textColor = typedArray.getColor(
            R.styleable.VerifyCodeView_textColor,
            ContextCompat.getColor(context, defaultTextColor)
        )
        errorTextColor = typedArray.getColor(
            R.styleable.VerifyCodeView_errorTextColor,
            ContextCompat.getColor(context, errorDefaultTextColor)
        )
        cursorColor = typedArray.getColor(
            R.styleable.VerifyCodeView_cursorColor,
            ContextCompat.getColor(context, errorDefaultTextColor)
        )
        viewBackground =
            typedArray.getResourceId(R.styleable.VerifyCodeView_viewBackground, defaultBg)
        inputViewBackground =
            typedArray.getResourceId(R.styleable.VerifyCodeView_inputBackground, inputBg)

        errorViewBackground =
            typedArray.getResourceId(R.styleable.VerifyCodeView_errorBackground, errorBg)
        passwordType = typedArray.getBoolean(R.styleable.VerifyCodeView_passwordType, false)
        viewMargin = typedArray.getDimension(
            R.styleable.VerifyCodeView_viewMargin,
            10f
        )
        textSize = typedArray.getDimension(
            R.styleable.VerifyCodeView_textSize,
            60f
        )
        typedArray.recycle()

        // Must follow the attribute reads above, since createEditView uses textSize, textColor,
        // passwordType and viewMargin when it builds each cell.
        initView()
    }

    private fun initView() {
        removeAllViews()

        inputEditText = EditText(context)
        // Transparent text and background with no cursor keep the real input invisible, so only
        // the cell row shows what was typed; the length filter caps it at one character per cell.
        inputEditText.setTextColor(Color.TRANSPARENT)
        inputEditText.setBackgroundColor(Color.TRANSPARENT)
        inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        inputEditText.isCursorVisible = false
        inputEditText.filters = arrayOf<InputFilter>(LengthFilter(this.codeViewSize))
        addView(inputEditText)

        codeLin = LinearLayout(context)
        codeLin.setBackgroundColor(Color.WHITE)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        codeLin.layoutParams = params
        codeLin.orientation = LinearLayout.HORIZONTAL

        for (i in 0 until codeViewSize) {
            if (isInEditMode) { // xml 布局中添加默认三个输入框
                val tag = "$i"
                val childEditView = createEditView(i)
                childEditView.tag = i
                // The first three preview cells display their own index, 0 to 2, styled as filled;
                // the rest stay empty.
                if (i < 3) {
                    childEditView.text = tag
                    childEditView.background = codeViewStyle(false, false)
                }
                codeLin.addView(childEditView)
            } else {    // 真实添加六个输入框
                val childEditView = createEditView(i)
                childEditView.tag = i
                codeLin.addView(childEditView)
            }
        }
        addView(codeLin)

        isFocusable = true
        isFocusableInTouchMode = true
        // Focus goes to the hidden field, so the soft keyboard opened next types into it rather
        // than into a cell.
        inputEditText.requestFocus()
        KeyboardUtils.showSoftKeyBoard(context, this)


        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                Log.d("", "")
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                Log.d("", "")
            }

            override fun afterTextChanged(s: Editable?) {
                errorStyle = false
                // inputClear fires on every edit, additions included, not only when the text is
                // emptied.
                verifyCodeListener?.inputClear()
                updateTextView()
            }
        })

        setOnClickListener {
            inputEditText.apply {
                val text = inputEditText.text.toString()
                if (!text.isNullOrBlank()) {
                    // Moving the caret to the end makes the next typed digit append and a
                    // backspace remove the last one, so cells fill and empty from left to right.
                    setSelection(text.length)
                }
            }
            KeyboardUtils.showSoftKeyBoard(context, this)
        }
    }

    private fun updateTextView() {
        val inputStr = inputEditText.text.toString()
        val result: StringBuffer = StringBuffer()
        var inputComplete = true
        (0..codeLin.childCount).forEach {
            val childEditView = codeLin.getChildAt(it)
            if (childEditView is TextView) {
                // Cell i takes character i of the hidden text, or nothing. For example, with "123"
                // cells 0 to 2 show 1, 2 and 3, cells 3 to 5 are blank, and inputComplete ends
                // false.
                val input = if (inputStr.length > it) "${inputStr[it]}" else ""
                childEditView.text = input
                inputComplete = inputComplete && input.isNotBlank()
                if (input.isNotBlank()) {
                    result.append(input)
                }
                setViewBackgroundSingle(childEditView)
            }
        }

        if (inputComplete) {
            // The listener is invoked on the view's handler 100 ms after the edit that filled
            // every cell; an already posted call is not cancelled by later edits.
            postDelayed({
                verifyCodeListener?.inputComplete(result.toString())
            }, 100)
        }
    }

    private fun setViewBackgroundSingle(childEditView: TextView) {
        // Uses the error or normal text color resolved from the attributes.
        val currentTextColor = if (errorStyle) errorTextColor else textColor
        // codeViewStyle gives error state priority over emptiness, so in error every cell, filled
        // or not, gets the error background.
        childEditView.background = codeViewStyle(errorStyle, childEditView.text.isNullOrBlank())
        childEditView.setTextColor(currentTextColor)
    }

    private fun createEditView(index: Int): TextView {
        val defaultTextView = TextView(context)
        // Size is applied in pixels because textSize comes from getDimension, which already
        // converts the attribute to pixels; the default 60f is therefore 60 px.
        defaultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        defaultTextView.setTextColor(textColor)
        defaultTextView.inputType = if (passwordType) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER
        }
        defaultTextView.gravity = Gravity.CENTER

        // textCursorDrawable exists only from API 29, so older versions keep the platform cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            defaultTextView.textCursorDrawable = cursorDrawable()
        }
        defaultTextView.background = codeViewStyle(false, true)
        defaultTextView.filters = arrayOf<InputFilter>(LengthFilter(1))
        val params = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
        // With the default viewMargin of 10, inner cells get 5 px on each side, giving 10 px
        // between neighbours and none at the row's outer edges. Weight 1 with zero width splits
        // the width equally among the cells.
        if (index != 0) {
            params.marginStart = (viewMargin / 2).toInt()
        }
        if (index != codeViewSize - 1) {
            params.marginEnd = (viewMargin / 2).toInt()
        }
        params.weight = 1f
        params.gravity = Gravity.CENTER
        defaultTextView.layoutParams = params
        return defaultTextView
    }

    private fun codeViewStyle(errorStyle: Boolean, textIsEmpty: Boolean): Drawable {
        return if (errorStyle) {
            // The non-null assertion throws if the resource id from the attributes cannot be
            // resolved to a drawable.
            ContextCompat.getDrawable(context, errorViewBackground)!!
        } else {
            if (textIsEmpty) {
                ContextCompat.getDrawable(context, viewBackground)!!
            } else {
                ContextCompat.getDrawable(context, inputViewBackground)!!
            }
        }
    }

    private fun cursorDrawable(): ColorDrawable {
        return ColorDrawable(cursorColor)
    }


    // ！！！！！！！对外方法！！！！！！！

    fun setErrorView(isError: Boolean) {
        // Only restyles the existing cells; the text is left as is, and the next edit turns the
        // error style off again.
        this.errorStyle = isError
        (0..codeLin.childCount).forEach {
            val childEditView = codeLin.getChildAt(it)
            if (childEditView is TextView) {
                setViewBackgroundSingle(childEditView)
            }
        }
    }

    fun setInputType(password: Boolean) {
        // Changes only the cells' input type; the hidden EditText that receives typing keeps
        // TYPE_CLASS_NUMBER.
        this.passwordType = password
        (0 until codeLin.childCount).forEach {
            val childEditView = codeLin.getChildAt(it)
            if (childEditView is TextView) {
                childEditView.inputType = if (passwordType) {
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                } else {
                    InputType.TYPE_CLASS_NUMBER
                }
                childEditView.invalidate()
            }
        }
    }

    /**
     * 清空数据
     */
    fun clearInputAll() {
        // Clearing the hidden field triggers afterTextChanged, which blanks every cell, resets the
        // error style and calls inputClear.
        inputEditText.text.clear()
    }

    /**
     * 监听事件
     */
    interface VerifyCodeViewListener {
        /**
         * Receives the typed characters in cell order, and is called only when every cell is
         * non-blank.
         */
        fun inputComplete(result: String)
        fun inputClear()
    }
}
