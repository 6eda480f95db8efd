package com.velriro.business.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import btok.business.provider.ui.DidTypeVo

/**
 * The DID badge of one chat (chatId), as the host places it in the chat's header.
 */
class DidTypeView(context: Context, val chatId: Long) : AppCompatTextView(context), DidTypeVo {
    init {
        text = "DID"
    }
}
