package t.wallet.twallet.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import t.wallet.twallet.util.ScreenUtils

/**
 * Base of the wallet dialogs: the subclass gives the content view; the window is full width less
 * viewPaddingDp on each side, at dialogGravity, with the viewAnimation style.
 */
abstract class BtokBaseDialog(context: Context) : Dialog(context) {

    abstract fun onCreateView(): View

    abstract fun viewInit()

    open fun viewPaddingDp(): Int = 30

    open fun dialogGravity(): Int = Gravity.CENTER

    open fun viewAnimation(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onCreateView())
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val padding = ScreenUtils.dip2px(viewPaddingDp().toFloat())
            decorView.setPadding(padding, 0, padding, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(dialogGravity())
            if (viewAnimation() != 0) setWindowAnimations(viewAnimation())
        }
        viewInit()
    }
}
