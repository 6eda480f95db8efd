/*
 * Binds channel rows that show an avatar, a message rendered as HTML, the channel name, the time
 * and a follow marker. On each bind the avatar is added as a child view into the userAvatar
 * container. That child is either a view supplied by the entity or a new ImageView loaded from its
 * URL. onViewRecycled empties the container so a reused row starts without an avatar. Messages
 * that end in a marker get a colored detail label appended.
 */
package com.velriro.business.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import btok.business.provider.model.ChannelEntityVo
import com.velriro.business.R
import com.velriro.business.databinding.AdapterChannelBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.h.android.utils.ResourceUtil
import com.h.android.utils.view.ImageLoadUtil

class ChannelAdapter : HRecyclerViewAdapter<AdapterChannelBinding, ChannelEntityVo>() {
    /**
     * Suffix in a message that asks for the colored detail label to be appended.
     */
    private val endTag = "*End"
    private var detailTag: String? = null

    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): AdapterChannelBinding {
        // The label string is resolved once, on the first view creation, and reused for every
        // later bind.
        if (detailTag == null) {
            detailTag = ResourceUtil.getString(R.string.channel_more_detail)
        }

        return AdapterChannelBinding.inflate(
            getLayoutInflater(parent),
            parent,
            false
        )
    }

    override fun bindViewListener(
        holder: AdapterChannelBinding?,
        pos: Int,
        entity: ChannelEntityVo
    ) {
        bindListener(holder!!, holder.root, entity, pos)
    }

    override fun bindItemViewHolder(
        holder: AdapterChannelBinding?,
        pos: Int,
        entity: ChannelEntityVo
    ) {
        if (entity._imageFromLocal()) {
            holder!!.userAvatar.addView(entity._channelAvatar())
        } else {
            // Remote avatars get a fresh ImageView on each bind, loaded as a circle with the
            // default channel icon drawable passed in.
            val userImg = ImageView(holder!!.root.context)
            ImageLoadUtil.loadHttpImageCircleNew(
                holder.root.context,
                entity._imageUrl(),
                userImg,
                R.drawable.btok_default_channel_icon
            )
            holder.userAvatar.addView(userImg)
        }

        // Example: "Hi*End" becomes "Hi" followed by the label wrapped in a #FFBD00 font tag.
        // replace removes every "*End" in the text, not only the trailing one.
        val content = if (entity._getMessage().endsWith(endTag)) {
            "${entity._getMessage().replace(endTag, "")}<font color=\"#FFBD00\">${detailTag}</font>"
        } else {
            entity._getMessage()
        }

        holder.messageTv.text = Html.fromHtml(content)
        holder.channelNameTv.text = entity._channelName()
        holder.timeTv.text = entity._channelTime()
        // The follow marker is shown only when hasAttention is true, and otherwise is GONE.
        holder.attentionTv.visibility = if (entity.hasAttention()) View.VISIBLE else View.GONE
    }

    override fun onViewRecycled(holder: HViewHolder<AdapterChannelBinding>) {
        super.onViewRecycled(holder)
        holder.getV()?.userAvatar?.removeAllViews()
    }
}
