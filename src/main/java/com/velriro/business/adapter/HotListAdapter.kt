/*
 * Shows the hot list ranking rows from the fourth place on. Each row gets its rank, a round logo,
 * a shortened name and a looping Lottie animation whose speed follows how much the entry's points
 * rose. A tap on the row's more button reports the entry's id and rank to the listener passed in
 * at construction.
 */
package com.velriro.business.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.ViewGroup
import com.velriro.base.util.StringsUtil
import com.velriro.business.R
import com.velriro.business.databinding.AdapterHotListBinding
import com.velriro.business.module.HotListRankDayEntity
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.h.android.utils.view.ImageLoadUtil

class HotListAdapter(
    var viewClickListener: ViewClickListener
) : HRecyclerViewAdapter<AdapterHotListBinding, HotListRankDayEntity>() {

    /**
     * Callback that gets the tapped entry's id and its displayed rank.
     */
    interface ViewClickListener {
        fun showMore(didId: Int, rankNum: Int)
    }

    override fun createView(parent: ViewGroup, viewType: Int): AdapterHotListBinding {
        return AdapterHotListBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(
        holder: AdapterHotListBinding?,
        pos: Int,
        entity: HotListRankDayEntity
    ) {
        // Rows start at rank 4, so position 0 shows "4", position 5 shows "9".
        holder!!.number.text = (pos + 4).toString()
        ImageLoadUtil.loadHttpImageCircleNew(
            holder.root.context,
            entity.logoUrl,
            holder.avatar,
            com.velriro.business.R.drawable.btok_default_channel_icon
        )
        // Names are cut to at most 9 characters, and a missing short name shows as empty text.
        holder.name.text = StringsUtil.maxTextShowNew(entity.didShortName ?: "", 9)

        var nowPoint = 0L

        if (entity.nowPoint != null) {
            nowPoint = entity.nowPoint!!
        }

        // A missing previous point counts as 0, so the difference becomes the whole current point:
        // now 150 with no last gives 150, which plays at 10x.
        var lastPoint = 0L

        if (entity.lastPoint != null) {
            lastPoint = entity.lastPoint!!
        }

        // Without a current point the difference counts as zero
        val time = if (entity.nowPoint != null) nowPoint - lastPoint else 0L


        // A difference of 60 or more plays at 10x, 30 to 59 at 5x and 10 to 29 at 1.6x. Below 10,
        // including negative values, the speed is the normal 1x.
        if (time >= 60) {
            holder.lottieView.setSpeed(10f)
        } else if (time in 30..59) {
            holder.lottieView.setSpeed(5f)
        } else if (time in 10..29) {
            holder.lottieView.setSpeed(1.6f)
        } else {
            holder.lottieView.setSpeed(1f)
        }


        // A recycled row whose animation is still running keeps it and only picks up the new speed
        // above; the asset folder, file and infinite repeat are set up only when nothing is
        // playing.
        if (!holder.lottieView.isAnimating) {
            holder.lottieView.imageAssetsFolder = "images"
            holder.lottieView.setAnimation(R.raw.like_ani_bot)
            holder.lottieView.repeatCount = ValueAnimator.INFINITE
            holder.lottieView.playAnimation()
        }
    }

    override fun onViewRecycled(holder: HViewHolder<AdapterHotListBinding>) {
        super.onViewRecycled(holder)
    }

    override fun bindViewListener(
        holder: AdapterHotListBinding?,
        pos: Int,
        entity: HotListRankDayEntity
    ) {
        holder!!.showMore.setOnClickListener {
            // The same pos + 4 offset as the shown number, so the reported rank matches the row.
            viewClickListener.showMore(entity.didId, pos + 4)
        }
    }

}
