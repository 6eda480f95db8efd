package com.velriro.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.velriro.base.R
import com.h.android.utils.ScreenUtils

/**
 * Base dialog: the subclass builds its view in onCreateView and wires it in viewInit. The window
 * is as wide as the screen less viewPaddingDp on each side, placed by dialogGravity.
 */
abstract class BtokBaseDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    abstract fun onCreateView(): View

    abstract fun viewInit()

    /** side padding of the window in dp */
    open fun viewPaddingDp(): Int = 30

    open fun dialogGravity(): Int = Gravity.CENTER

    /** window animation style, 0 for none */
    open fun viewAnimation(): Int = 0

    open fun canCancelByEmptyClick(): Boolean = true

    open fun canCancelByBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onCreateView())
        window?.let { window ->
            if (viewAnimation() != 0) window.setWindowAnimations(viewAnimation())
            val params = window.attributes
            params.width = ScreenUtils.getScreenWidth(context) - 2 * ScreenUtils.dp(viewPaddingDp())
            params.gravity = dialogGravity()
            window.attributes = params
        }
        setCancelable(canCancelByBack())
        setCanceledOnTouchOutside(canCancelByEmptyClick())
        viewInit()
    }
}
