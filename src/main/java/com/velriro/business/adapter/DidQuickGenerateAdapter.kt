/*
 * Binds wallet choices, each with an icon, a name and a recommendation label, and makes each row
 * clickable. Icon loading has one special case: the entry with the exact name checked here falls
 * back to a bundled logo when its icon URL is empty. The status flag decides whether a row looks
 * active or inactive. Active rows get normal colors and the recommend text. Inactive rows get
 * dimmer colors, a different label text and a grayscale icon.
 */
package com.velriro.business.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import btok.business.provider.model.DidQuickGenerateWalletEntity
import com.velriro.business.R
import com.velriro.business.databinding.AdapterWalletItemBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.ResourceUtil
import com.h.android.utils.view.ImageLoadUtil

class DidQuickGenerateAdapter :
    HRecyclerViewAdapter<AdapterWalletItemBinding, DidQuickGenerateWalletEntity>() {

    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): AdapterWalletItemBinding {
        return AdapterWalletItemBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(
        holder: AdapterWalletItemBinding?,
        pos: Int,
        entity: DidQuickGenerateWalletEntity
    ) {
        holder?.let {
            // This is an exact, case-sensitive match. Any other name always loads from
            // entity.icon, even when that value is empty.
            if (entity.name == "Btok Wallet") {
                if (entity.icon.isNotEmpty()) {
                    ImageLoadUtil.loadHttpImageCircleNew(
                        holder.root.context,
                        entity.icon,
                        holder.icon,
                        R.drawable.btok_default_channel_icon
                    )
                } else {
                    holder.icon.setImageResource(R.drawable.btok_wallet_logo)
                }
            } else {
                ImageLoadUtil.loadHttpImageCircleNew(
                    holder.root.context,
                    entity.icon,
                    holder.icon,
                    R.drawable.btok_default_channel_icon
                )
            }
            holder.title.text = entity.name
            // recommend controls only visibility, while the label's text and color come from
            // status below.
            if (entity.recommend) {
                holder.recom.visibility = View.VISIBLE
            } else {
                holder.recom.visibility = View.GONE
            }

        // Each branch sets every styled property, including clearing the color filter, so a reused
        // holder never keeps the grayscale from an earlier inactive row.
        if(entity.status){
            holder.title.setTextColor(it.root.resources.getColor(R.color.a2))
            holder.recom.setTextColor(holder.root.resources.getColor(R.color.a1))
            holder.recom.text = ResourceUtil.getString(R.string.recommend)
            holder.icon.colorFilter = null
        }else{
            holder.title.setTextColor(holder.root.resources.getColor(R.color.a3))
            holder.recom.setTextColor(holder.root.resources.getColor(R.color.a2))
            holder.recom.text = ResourceUtil.getString(R.string.recommend_use)
            // Saturation 0 maps each pixel to its gray luminance, which turns the icon gray.
            val cm =  ColorMatrix()
            cm.setSaturation(0F)
            val filter = ColorMatrixColorFilter(cm)
            holder.icon.colorFilter = filter
        }
        }
    }

    override fun bindViewListener(
        holder: AdapterWalletItemBinding?,
        pos: Int,
        entity: DidQuickGenerateWalletEntity
    ) {
        // The whole row is clickable, and the holder must be non-null here.
        bindListener(holder!!, holder.root, entity, pos)
    }
}
