package t.wallet.twallet.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Round icons (coins, DApps) through Glide; errorResId when the url is empty or fails. */
object ImageLoader {
    fun loadImageFileCircleAndBorder(
        context: Context,
        url: String?,
        imageView: ImageView,
        strokeWidth: Int,
        strokeColor: Int,
        errorResId: Int
    ) {
        if (url.isNullOrEmpty()) {
            imageView.setImageResource(errorResId)
            return
        }
        Glide.with(context).load(url).transform(CircleCrop()).placeholder(errorResId).error(errorResId).into(imageView)
    }
}
