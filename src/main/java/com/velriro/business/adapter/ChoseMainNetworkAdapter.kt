/*
 * Lists CoinDetail networks, ticks the one whose name equals the preselected entry, and hands row
 * taps to the base adapter's listener through bindListener.
 */
package com.velriro.business.adapter

import android.view.View
import android.view.ViewGroup
import com.velriro.business.databinding.AdapterChoseMainNetworkBinding
import com.velriro.business.module.coin.CoinDetail
import com.h.android.adapter.HRecyclerViewAdapter

/**
 * The main networks to pick; the one chosen before (selected) is ticked. A tap goes to the
 * dialog's listener.
 */
class ChoseMainNetworkAdapter(private val selected: CoinDetail?) :
    HRecyclerViewAdapter<AdapterChoseMainNetworkBinding, CoinDetail>() {

    override fun createView(parent: ViewGroup, viewType: Int): AdapterChoseMainNetworkBinding =
        AdapterChoseMainNetworkBinding.inflate(getLayoutInflater(parent), parent, false)

    override fun bindItemViewHolder(holder: AdapterChoseMainNetworkBinding?, pos: Int, entity: CoinDetail) {
        holder ?: return
        // Falls back to name when chainName is null.
        holder.chainName.text = entity.chainName ?: entity.name
        // The match is by name, not by identity, and with selected null no row is ticked;
        // INVISIBLE keeps the tick's layout space.
        holder.check.visibility = if (selected != null && selected.name == entity.name) View.VISIBLE else View.INVISIBLE
    }

    override fun bindViewListener(holder: AdapterChoseMainNetworkBinding?, pos: Int, entity: CoinDetail) {
        // Assumes holder is non-null; a null holder throws here.
        bindListener(holder!!, holder.root, entity, pos)
    }
}
