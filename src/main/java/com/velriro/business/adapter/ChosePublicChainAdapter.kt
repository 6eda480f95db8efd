/*
 * Single-choice list of chains: selectPos holds the ticked position, a tap moves it and redraws
 * only the old and new rows, and callers read the choice back with getCurrentPostion.
 */
package com.velriro.business.adapter

import android.view.View
import android.view.ViewGroup
import com.velriro.business.databinding.AdapterChosePublicChainBinding
import com.velriro.business.module.coin.CoinDetail
import com.h.android.adapter.HRecyclerViewAdapter

/**
 * The chains to verify an address on; one row is ticked (selectPos first), a tap ticks another.
 */
class ChosePublicChainAdapter(private var selectPos: Int) :
    HRecyclerViewAdapter<AdapterChosePublicChainBinding, CoinDetail>() {

    /**
     * Returns the position tapped last, or the constructor's position if no row was tapped.
     */
    fun getCurrentPostion(): Int = selectPos

    override fun createView(parent: ViewGroup, viewType: Int): AdapterChosePublicChainBinding =
        AdapterChosePublicChainBinding.inflate(getLayoutInflater(parent), parent, false)

    override fun bindItemViewHolder(holder: AdapterChosePublicChainBinding?, pos: Int, entity: CoinDetail) {
        holder ?: return
        holder.chainName.text = entity.chainName ?: entity.name
        // The tick follows the position, not the entity, so if the list changes, the tick stays on
        // the same index.
        holder.check.visibility = if (pos == selectPos) View.VISIBLE else View.INVISIBLE
    }

    override fun bindViewListener(holder: AdapterChosePublicChainBinding?, pos: Int, entity: CoinDetail) {
        holder?.root?.setOnClickListener {
            // The old position is kept before it is overwritten so both rows can redraw; with row
            // 1 ticked, a tap on row 3 refreshes row 1 (untick) and row 3 (tick).
            val old = selectPos
            selectPos = pos
            notifyItemChanged(old)
            notifyItemChanged(pos)
        }
    }
}
