/*
 * Binds NFT tiles that show a thumbnail, a name, a wear badge and a selection frame. For each item
 * the image id is looked up in NftImageManager. LocalImageUtil then either returns a local file at
 * the configured thumbnail size, or the tile plays a looping loading animation while the image is
 * downloaded and then loaded on the main thread. Because holders are reused, the image view is
 * tagged with the item's id, and async results are applied only if the tag still matches.
 * setThumSize supplies the bucket, config and size used by both the lookup and the download; until
 * it is called, 100×100 and empty strings are used.
 */
package com.velriro.business.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velriro.business.R
import com.velriro.business.databinding.ActNftManagerBinding
import com.velriro.business.db.did.NftImageManager
import com.velriro.business.module.NftAdapterEntity
import com.velriro.business.util.LocalImageUtil
import com.h.android.HAndroid
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.h.android.utils.view.ImageLoadUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class ActNftManagerAdapter : HRecyclerViewAdapter<ActNftManagerBinding, NftAdapterEntity>() {

    private var imageThumW: Int = 100
    private var imageThumH: Int = 100
    private var bucketUrl: String = ""
    private var thumConfig: String = ""

    /**
     * Null bucket or config become empty strings, so bind never passes null for them to the
     * download call.
     */
    fun setThumSize(bucketUrl: String?, thumConfig: String?, width: Int, height: Int) {
        this.bucketUrl = bucketUrl ?: ""
        this.thumConfig = thumConfig ?: ""
        imageThumW = width
        imageThumH = height
    }

    override fun createView(parent: ViewGroup, viewType: Int): ActNftManagerBinding {
        return ActNftManagerBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(holder: ActNftManagerBinding?, pos: Int, entity: NftAdapterEntity) {
        // A null imageId maps to id 0. The stored record's image field is the remote key used
        // below, or an empty string when no record is found.
        val value = entity.imageId?.toLong() ?: 0L
        val info = NftImageManager.getInstance().querySingleImage(value)
        val localImageUtil = LocalImageUtil.INSTANCE
        val netImage = info?.image ?: ""
        // A non-null file means a thumbnail of this width and height is already stored locally, so
        // no download is started.
        var filePath: File? = localImageUtil.queryImage(netImage, imageThumW, imageThumH)

        // The tag is set before any async work, so a callback for an earlier item sees a different
        // id once the holder has been rebound.
        holder?.nftImageView?.setTag(R.id.nftImageView, entity.imageId ?: "")
        if (filePath != null) {
            // A reused holder may still be running the loading animation from a previous item, and
            // stopping it keeps the animation from replacing the loaded image.
            if (holder!!.nftImageView.isAnimating) {
                holder.nftImageView.cancelAnimation()
            }

            ImageLoadUtil.loadFileImage(
                holder.nftImageView.context,
                filePath,
                holder.nftImageView,
                R.drawable.nft_default_avatar_big
            )

        } else {
            // Without a local file the view loops the loading animation. The download starts only
            // when the view's context is a FragmentActivity, and its subscription is tied to that
            // activity through autoDisposable. With any other context, nothing in this method
            // stops the animation.
            holder!!.nftImageView.setAnimation(R.raw.nft_loading)
            holder.nftImageView.repeatCount = Animation.INFINITE
            holder.nftImageView.playAnimation()

            (holder.nftImageView.context as? FragmentActivity)?.let { activity ->
                LocalImageUtil.INSTANCE.downloadImage(bucketUrl, info?.image ?: "", thumConfig, imageThumW, imageThumH)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(HAndroid.autoDisposable(activity))
                    .subscribe({ file ->
                        // Only show the image if the view still belongs to this item
                        if (holder.nftImageView.getTag(R.id.nftImageView) == (entity.imageId ?: "")) {
                            holder.nftImageView.cancelAnimation()
                            ImageLoadUtil.loadFileImage(
                                holder.nftImageView.context,
                                file,
                                holder.nftImageView,
                                R.drawable.nft_default_avatar_big
                            )
                        }
                    }, {
                        // Download failed: stop the animation and show the default image if the
                        // view still belongs to this item.
                        if (holder.nftImageView.getTag(R.id.nftImageView) == (entity.imageId ?: "")) {
                            holder.nftImageView.cancelAnimation()
                            holder.nftImageView.setImageResource(R.drawable.nft_default_avatar_big)
                        }
                    })
            }
        }

        holder.nftNameTv.text = entity.tokenName
        // The wear badge uses INVISIBLE here and keeps its space, while onViewRecycled sets it to
        // GONE.
        holder.tagImg.visibility = if (entity.enableWear == true) View.VISIBLE else View.INVISIBLE

        // Frame priority is selected, then wearable, then plain. For example, select=true with
        // enableWear=true still gets the select background.
        if (entity.select) {
            holder.rootViewLin.background = ContextCompat.getDrawable(
                holder.root.context,
                R.drawable.drawable_nft_image_select_bg
            )
        } else {
            if (entity.enableWear == true) {
                holder.rootViewLin.background = ContextCompat.getDrawable(
                    holder.root.context,
                    R.drawable.drawable_nft_image_wear_bg
                )
            } else {
                holder.rootViewLin.background = ContextCompat.getDrawable(
                    holder.root.context,
                    R.drawable.drawable_nft_image_bg
                )
            }
        }
        // Selected or wearable tiles use color a1 for the name, and all others use a3. A null
        // enableWear counts as false.
        if (entity.select || entity.enableWear == true) {
            holder.nftNameTv.setTextColor(ContextCompat.getColor(holder.root.context, R.color.a1))
        } else {
            holder.nftNameTv.setTextColor(ContextCompat.getColor(holder.root.context, R.color.a3))
        }
    }

    override fun bindViewListener(holder: ActNftManagerBinding?, pos: Int, entity: NftAdapterEntity) {
        // Only the image view receives clicks, not the whole tile.
        bindListener(holder!!, holder.nftImageView, entity, pos)
    }

    override fun onBindViewHolder(
        holder: HViewHolder<ActNftManagerBinding>,
        position: Int,
        payloads: List<Any>
    ) {
        // Any payload triggers a rebind from the current list item at this position. The payload
        // contents are never read; they only route the call away from the base implementation.
        if (payloads.isNotEmpty()) {
            val nftEntity = getDataList()[position]
            bindItemViewHolder(holder.getV(), position, nftEntity)
            return
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: HViewHolder<ActNftManagerBinding>) {
        super.onViewRecycled(holder)

        // If the binding or its context is missing, nothing is reset.
        val context = holder.getV()?.root?.context ?: return

        // Frame, name, image and badge are reset so a reused holder shows no content from its
        // previous item; setImageResource(0) clears the drawable.
        holder.getV()?.rootViewLin?.background = ContextCompat.getDrawable(
            context,
            R.drawable.drawable_nft_image_bg
        )
        holder.getV()?.nftNameTv?.text = ""
        holder.getV()?.nftImageView?.setImageResource(0)
        holder.getV()?.tagImg?.visibility = View.GONE
    }
}
