/*
 * Shows one row per BalanceEntity with the coin's name, balance and icon; rows take no taps,
 * because bindViewListener does nothing.
 */
package com.velriro.business.adapter

import android.view.ViewGroup
import com.velriro.business.databinding.AdapterBwalletItemBinding
import com.velriro.business.module.BalanceEntity
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.view.ImageLoadUtil

/**
 * The user's coins with their balances (BWalletActivity).
 */
class BWalletAdapter : HRecyclerViewAdapter<AdapterBwalletItemBinding, BalanceEntity>() {

    override fun createView(parent: ViewGroup, viewType: Int): AdapterBwalletItemBinding {
        return AdapterBwalletItemBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(holder: AdapterBwalletItemBinding?, pos: Int, entity: BalanceEntity) {
        holder ?: return
        // The display name wins over the coin name, and with both null the row shows an empty
        // name.
        holder.coinName.text = entity.coinDisplayName ?: entity.coinName ?: ""
        // A null balance shows as "0"; any other balance string is shown as given, with no
        // formatting.
        holder.balance.text = entity.balance ?: "0"
        // A null icon URL is passed to the loader as an empty string.
        ImageLoadUtil.loadHttpImage(holder.root.context, entity.coinIconUrl ?: "", holder.coinIcon)
    }

    override fun bindViewListener(holder: AdapterBwalletItemBinding?, pos: Int, entity: BalanceEntity) {
    }
}
