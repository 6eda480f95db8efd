package com.velriro.business.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import btok.business.provider.ui.ChangeSpecialLoginBtnViewVo
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.R

/**
 * The host login screen's "cloud phone login" button: a tap reports "1" (cloud phone login) to
 * the host's callback, as LoginTypeDialog reports "0" for the normal login.
 */
class ChangeSpecialLoginBtnView(context: Context) : AppCompatTextView(context), ChangeSpecialLoginBtnViewVo {

    private var callBack: CallBackSingleListener<String>? = null

    init {
        gravity = Gravity.CENTER
        textSize = 14f
        setTextColor(context.getColor(R.color.w1))
        setText(R.string.login_type_special)
        setOnClickListener { callBack?.onResult("1") }
    }

    fun setCallBack(callBack: CallBackSingleListener<String>) {
        this.callBack = callBack
    }
}
