/*
 * Loads images into ImageViews through Glide, building RequestOptions with resource disk caching,
 * a placeholder, and optionally a circle, rounded-corner, center-crop or fit-center shape. Shorter
 * overloads forward to fuller ones and supply the default loading drawable or false for center
 * crop. Most methods load only when the context is an Activity that is not finishing, so other
 * contexts silently do nothing. The circle-new, radius and bitmap loaders also accept a
 * non-Activity context. Where imageView is forced with !!, a null view throws once the load branch
 * is reached.
 */
package com.h.android.utils.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.h.android.R
import com.h.android.utils.ScreenUtils
import java.io.ByteArrayOutputStream
import java.io.File

object ImageLoadUtil {
    /**
     * 加载圆图图片
     *
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 承载图片ImageView
     */
    fun loadHttpImageCircle(context: Context?, imageUrl: String?, imageView: ImageView?) {
        // DiskCacheStrategy.RESOURCE caches the decoded, transformed result rather than the
        // original download.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop()
            .placeholder(R.drawable.loading_default_image)
        // A null or non-Activity context skips the load entirely.
        if (context is Activity) {
            if (!(context as Activity).isFinishing) {
                Glide.with(context).load(imageUrl).apply(options).into(imageView!!)
            }
        }
    }

    /**
     * 加载圆图图片（新）
     *
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param imageView 承载图片ImageView
     * @param defaultImage 默认图片彻底
     */
    fun loadHttpImageCircleNew(
        context: Context?,
        imageUrl: String?,
        imageView: ImageView?,
        defaultImage: Int
    ) {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .circleCrop()
            .placeholder(defaultImage)
        if (context is Activity) {
            // The extra isDestroyed check keeps Glide from being started against a destroyed
            // Activity.
            if (!context.isFinishing && !context.isDestroyed()) {
                Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView!!)
            }
        } else if (context != null) {
            // A non-null context that is not an Activity, such as an application context, still
            // loads here.
            Glide.with(context).load(imageUrl).apply(options).into(imageView!!)
        }
    }

    /**
     * 新的统一加载圆图 URL 加载图片
     */
    fun loadHttpImageCircleNew(context: Context?, imageUrl: String?, imageView: ImageView?) {
        // Falls back to the shared loading drawable as placeholder.
        loadHttpImageCircleNew(context, imageUrl, imageView, R.drawable.loading_default_image)
    }

    /**
     * 新的加载圆角图片
     */
    fun loadHttpImageNewWithRadius(context: Context?, imageUrl: String?, imageView: ImageView?, radius: Float) {
        // Defaults to rounding without center crop.
        loadHttpImageNewWithRadius(context, imageUrl, imageView, radius, false)
    }

    /**
     * 新的加载圆图片
     */
    fun loadHttpImageNewWithRadius(
        context: Context?,
        imageUrl: String?,
        imageView: ImageView?,
        radius: Float,
        needCenterCrop: Boolean
    ) {
        loadHttpImageNewWithRadius(context, imageUrl, imageView, radius, needCenterCrop, R.drawable.loading_default_image)
    }

    /**
     * 新的加载圆角图片 （支持自定义默认图）
     */
    fun loadHttpImageNewWithRadius(
        context: Context?,
        imageUrl: String?, imageView: ImageView?,
        radius: Float,
        needCenterCrop: Boolean,
        @DrawableRes defaultImage: Int
    ) {
        var options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(defaultImage)
        // With center crop, MultiTransformation crops first and then rounds, so the corners are
        // cut on the cropped image; without it, only the corners are rounded. The radius passes
        // through ScreenUtils.dip2px before it becomes the corner size.
        options = if (needCenterCrop) options.transform(
            MultiTransformation(
                CenterCrop(), RoundedCorners(
                    ScreenUtils.dip2px(
                        radius
                    )
                )
            )
        ) else options.transform(RoundedCorners(ScreenUtils.dip2px(radius)))
        // Unlike the Activity-only loaders, this one has no isFinishing check.
        if (context != null) {
            Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(imageView!!)
        }
    }

    /**
     * 加载图片
     *
     * @param imageUrl 图片URL
     * @param imageView 承载图片ImageView
     * @param defaultImage 本地图片
     */
    fun loadHttpImage(context: Context?, imageUrl: String?, imageView: ImageView?, @DrawableRes defaultImage: Int) {
        // A null context returns here, and a non-Activity context falls through the check below
        // without loading.
        if (context == null) return
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultImage)
        if (context is Activity) {
            if (!(context as Activity).isFinishing) {
                Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView!!)
            }
        }
    }

    /**
     * 加载图片（新）
     *
     * @param imageUrl 图片URL
     */
    fun loadHttpImage(context: Context?, imageUrl: String?, imageView: ImageView?) {
        loadHttpImage(context, imageUrl, imageView, R.drawable.loading_default_image)
    }

    /**
     * 加载图片
     *
     * @param bitmap bitmap
     * @param imageView 承载图片ImageView
     */
    fun loadHttpImage(context: Context?, bitmap: Bitmap, imageView: ImageView?) {
        if (context == null) return
        try {
            val baos = ByteArrayOutputStream()
            // The bitmap is re-encoded as PNG bytes, where the quality value is ignored because
            // PNG is lossless, and Glide then decodes those bytes as a bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.loading_default_image)
            Glide.with(context).asBitmap().apply(options).load(baos.toByteArray()).into(imageView!!)
            // The pixels are already copied into the byte array, so recycling does not affect the
            // load, but the caller's bitmap is unusable afterwards.
            bitmap.recycle()
        } catch (e: Exception) {
            // Any failure is logged and nothing is loaded.
            Log.e("ImageLoadUtil", "loadHttpImage(bitmap) failed", e)
        }
    }

    /**
     * 加载图片
     *
     * @param imageUrl 图片URL
     * @param imageView 承载图片ImageView
     */
    fun loadFileImage(
        context: Context?,
        imageUrl: File?,
        imageView: ImageView?,
        @DrawableRes defaultImage: Int = R.drawable.loading_default_image
    ) {
        if (context == null) return
        // centerCrop fills the view, cropping the image edges that overflow.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(defaultImage)
            .centerCrop()
        if (context is Activity) {
            if (!(context as Activity).isFinishing) {
                Glide.with(context).load(imageUrl)
                    .apply(options)
                    .into(imageView!!)
            }
        }
    }


    fun loadFileImage(context: Context?, imageUrl: File?, imageView: ImageView?) {
        // Both context and imageView must be non-null here, so a null view is skipped instead of
        // throwing.
        if (context != null && imageView != null) {
            // The view's current drawable serves as placeholder, so the old image stays shown
            // until the new one arrives, and fitCenter scales it to fit without cropping.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(
                    imageView.drawable
                )
                .fitCenter()

            if (context is Activity) {
                (context as Activity).apply {
                    if (!isFinishing) {
                        Glide.with(this).load(imageUrl)
                            .apply(options)
                            .into(imageView);
                    }
                }
            }
        }
    }

}
