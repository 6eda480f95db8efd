/*
 * Declares a RelativeLayout with the standard view constructors from JvmOverloads and nothing
 * else.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class InputEditText @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null ,defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle)
