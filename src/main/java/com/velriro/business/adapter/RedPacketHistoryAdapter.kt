/*
 * Binds each RedPacketHistory entry to a row with sender, time, amount and opened/total count;
 * tapping a row passes the entity and its position to the base adapter's listener.
 */
package com.velriro.business.adapter

import android.view.ViewGroup
import btok.business.provider.model.RedPacketHistory
import com.velriro.business.R
import com.velriro.business.databinding.AdapterRedPacketHistoryBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.TimeUtil

/**
 * Rows of the red packet history: sender, time, amount with coin, opened / total count.
 */
class RedPacketHistoryAdapter : HRecyclerViewAdapter<AdapterRedPacketHistoryBinding, RedPacketHistory>() {

    override fun createView(parent: ViewGroup, viewType: Int): AdapterRedPacketHistoryBinding {
        return AdapterRedPacketHistoryBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(holder: AdapterRedPacketHistoryBinding?, pos: Int, entity: RedPacketHistory) {
        // Falls back to the sender id as text when senderInfo or its userName is null.
        holder!!.nameTv.text = entity.senderInfo?.userName ?: entity.senderId.toString()
        // createTime is rendered as year-month-day hour:minute on a 24-hour clock.
        holder.timeTv.text = TimeUtil.getTimeStr(entity.createTime, "yyyy-MM-dd HH:mm")
        // toPlainString avoids scientific notation, so 1E+3 shows as "1000"; a null coin name
        // leaves the amount with a trailing space.
        holder.amountTv.text = "${entity.displayAmount.toPlainString()} ${entity.coinDisplayName ?: ""}"
        // receiverCount and redIssueCount fill the count format's two arguments in that order.
        holder.countTv.text = holder.root.context.getString(
            R.string.red_packet_history_count, entity.receiverCount, entity.redIssueCount
        )
    }

    override fun bindViewListener(holder: AdapterRedPacketHistoryBinding?, pos: Int, entity: RedPacketHistory) {
        bindListener(holder!!, holder.root, entity, pos)
    }
}
