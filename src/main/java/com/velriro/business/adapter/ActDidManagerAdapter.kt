/*
 * Shows a list of DidTagEntity tags as styled labels, through the createView, bindItemViewHolder
 * and bindViewListener hooks of HRecyclerViewAdapter. Each tag's text color and background come
 * from resource ids supplied by its viewType. A payload path lets a caller push an updated entity
 * and redraw just that label.
 */
package com.velriro.business.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.velriro.business.databinding.AdapterActDidManagerBinding
import com.velriro.business.enums.DidViewType
import com.velriro.business.module.DidTagEntity
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder

class ActDidManagerAdapter : HRecyclerViewAdapter<AdapterActDidManagerBinding, DidTagEntity>() {

    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): AdapterActDidManagerBinding {
        return AdapterActDidManagerBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindViewListener(
        holder: AdapterActDidManagerBinding?,
        pos: Int,
        entity: DidTagEntity
    ) {
        // The whole row is the click target, and the listener receives the entity and position
        // bound here.
        bindListener(holder!!, holder.root, entity, pos)
    }

    override fun bindItemViewHolder(
        holder: AdapterActDidManagerBinding?,
        pos: Int,
        entity: DidTagEntity
    ) {
        holder!!.tagTv.text = entity.didName()
        holder.tagTv.setTextColor(
            ContextCompat.getColor(
            holder.tagTv.context,
            entity.viewType().getTextColor()
        ))

        holder.tagTv.background = ContextCompat.getDrawable(
            holder.tagTv.context,
            entity.viewType().getBackground()
        )
        // The badge image appears only for WearFromDefault; every other type hides it with GONE,
        // so it takes no layout space.
        holder.tagImg.visibility = if (entity.viewType() == DidViewType.WearFromDefault) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(
        holder: HViewHolder<AdapterActDidManagerBinding>,
        position: Int,
        payloads: List<Any>
    ) {
        // With a payload, the first element must be a DidTagEntity or the cast throws. That
        // entity, not the list item at position, is drawn, and the base implementation is not
        // called.
        if (payloads.isNotEmpty()) {
            val didTagVO = payloads.first() as DidTagEntity
            bindItemViewHolder(holder.getV(), position, didTagVO)
            return
        }

        super.onBindViewHolder(holder, position, payloads)
    }
}
