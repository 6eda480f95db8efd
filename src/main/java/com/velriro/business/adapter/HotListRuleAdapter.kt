/*
 * Shows rule entries as a title with its content. The content is indented by the measured width of
 * the title's first two characters, so its start lines up after that part of the title. Rows have
 * no click handling.
 */
package com.velriro.business.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import btok.business.provider.model.HotListRuleEntity
import com.velriro.business.databinding.AdapterHotListRuleBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder

class HotListRuleAdapter : HRecyclerViewAdapter<AdapterHotListRuleBinding, HotListRuleEntity>() {
    override fun createView(parent: ViewGroup, viewType: Int): AdapterHotListRuleBinding {
        return AdapterHotListRuleBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(
        holder: AdapterHotListRuleBinding?,
        pos: Int,
        entity: HotListRuleEntity
    ) {
        // Measured with the title's own paint and text size. A title shorter than two characters
        // is measured whole, and an empty one gives 0.
        val mEms = holder!!.title.paint.measureText(entity.title.take(2))

        val lp =
            holder.content.layoutParams as ViewGroup.MarginLayoutParams

        // The layout params object is changed in place, and the new margin applies on the next
        // layout pass.
        lp.marginStart = mEms.toInt()

        holder.title.text = entity.title
        holder.content.text = entity.content

    }

    override fun onViewRecycled(holder: HViewHolder<AdapterHotListRuleBinding>) {
        super.onViewRecycled(holder)
    }

    override fun bindViewListener(
        holder: AdapterHotListRuleBinding?,
        pos: Int,
        entity: HotListRuleEntity
    ) {
    }
}
