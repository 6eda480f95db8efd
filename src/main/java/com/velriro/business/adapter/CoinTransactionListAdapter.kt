/*
 * Binds transaction records, showing a description, an HTML status, an icon, a time and a balance.
 * The balance passes through StringsUtil with 6 as its precision argument. If the result contains
 * a decimal point, getRelativeFontText draws the fractional part at three quarters of the text
 * size. Rows have no click handling because bindViewListener is empty.
 */
package com.velriro.business.adapter

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import btok.business.provider.model.TransactionRecordResponse
import com.velriro.business.databinding.CoinTransactionListItemBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.StringsUtil
import com.h.android.utils.view.ImageLoadUtil

/**
 * 交易记录列表适配器
 */
class CoinTransactionListAdapter :
    HRecyclerViewAdapter<CoinTransactionListItemBinding, TransactionRecordResponse.RecordsBean>() {
    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): CoinTransactionListItemBinding {
        return CoinTransactionListItemBinding.inflate(getLayoutInflater(parent))
    }

    override fun bindViewListener(
        holder: CoinTransactionListItemBinding?,
        pos: Int,
        entity: TransactionRecordResponse.RecordsBean
    ) {
    }

    override fun bindItemViewHolder(
        holder: CoinTransactionListItemBinding?,
        pos: Int,
        entity: TransactionRecordResponse.RecordsBean
    ) {
        holder?.apply {
            tvRollIn.text = entity.desc
            // The status is parsed as HTML markup, so tags inside it style the text.
            tvStatus.text = Html.fromHtml(entity.status)
            ImageLoadUtil.loadHttpImage(root.context, entity.icon, ivTransactionLogo)
            tvTime.text = entity.time
            // A null balance becomes an empty string before formatting.
            val temp = entity.balance ?: ""
            val parseNumberNormalHalfUpString =
                StringsUtil.parseNumberNormalHalfUpString(temp, 6)

            val relativeFontText = getRelativeFontText(parseNumberNormalHalfUpString)
            // Null means the formatted text was empty or had no decimal point, so the plain string
            // is shown instead.
            if (relativeFontText == null) {
                tvBanlance.text = parseNumberNormalHalfUpString
            } else {
                tvBanlance.text = relativeFontText
            }
        }
    }

    /**
     * Returns null for null, empty or integer strings. For example, "12.5" gives a span from index
     * 2 to 4, which shrinks ".5" to 0.75 of the text size; the dot itself is included in the span.
     */
    private fun getRelativeFontText(str: String?): SpannableString? {
        if (str == null || "" == str) return null
        if (!str.contains(".")) return null

        val indexOf = str.indexOf(".")
        val length = str.length

        val spannableString = SpannableString(str)
        val relativeSizeS =
            RelativeSizeSpan(0.75f)
        spannableString.setSpan(relativeSizeS, indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }


}
