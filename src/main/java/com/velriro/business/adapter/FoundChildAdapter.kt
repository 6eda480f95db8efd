/*
 * Binds each FoundChildViewVo to an icon-and-title cell; row taps reach the base adapter's
 * listener through bindListener with the entity and its position.
 */
package com.velriro.business.adapter

import android.view.ViewGroup
import com.velriro.business.R
import com.velriro.business.databinding.AdapterFoundChildLayoutBinding
import com.velriro.business.module.FoundChildViewVo
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.view.ImageLoadUtil

/**
 * One entry of a discover grid: icon and title; a tap goes to the AdapterViewListener.
 */
class FoundChildAdapter : HRecyclerViewAdapter<AdapterFoundChildLayoutBinding, FoundChildViewVo>() {

    override fun createView(parent: ViewGroup, viewType: Int): AdapterFoundChildLayoutBinding {
        return AdapterFoundChildLayoutBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(holder: AdapterFoundChildLayoutBinding?, pos: Int, entity: FoundChildViewVo) {
        // Assumes holder is non-null; a null holder throws.
        holder!!.title.text = entity.funTitle
        // The icon comes from the entity's funIcon URL, with loading_default_image passed as the
        // loader's extra drawable argument.
        ImageLoadUtil.loadHttpImage(holder.root.context, entity.funIcon, holder.icon, R.drawable.loading_default_image)
    }

    override fun bindViewListener(holder: AdapterFoundChildLayoutBinding?, pos: Int, entity: FoundChildViewVo) {
        // Assumes holder is non-null; the whole cell is the tap target.
        bindListener(holder!!, holder.root, entity, pos)
    }
}
