package com.velriro.business.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import btok.business.provider.enums.DidGroupType
import btok.business.provider.ui.DidTypeVo
import com.velriro.business.R
import com.velriro.business.db.did.DidDetailManager
import com.velriro.business.db.did.SpecialDidGroupManager
import com.velriro.business.util.DidNumberUtil
import java.math.BigDecimal

/**
 * The DID badge of one chat (chatId), as the host places it in the chat's header: the chat's DID condition as
 * stored when it was opened (its DID and least amount, or any DID holder); empty for a chat that isn't a DID group.
 */
class DidTypeView(context: Context, val chatId: Long) : AppCompatTextView(context), DidTypeVo {
    init {
        val group = SpecialDidGroupManager.INSTANCE.queryByArray(chatId.toString()).firstOrNull()
        val didName = DidDetailManager.getInstance().queryByArray(group?.didId.toString()).firstOrNull()?.didName
        text = if (group == null) "" else if (group.limitType == DidGroupType.ALL_DID.value) {
            context.getString(R.string.did_group_all)
        } else DidNumberUtil.coinNameAndNumberFormat(didName ?: "", group.limitBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
    }
}
