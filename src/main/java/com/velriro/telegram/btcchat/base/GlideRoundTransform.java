/*
 * Fits a bitmap to the requested output size by center-cropping it and then rounding its corners.
 * The radius is given in dp and turned into pixels once, in the constructor. The no-argument
 * constructor uses 4 dp.
 */
package com.velriro.telegram.btcchat.base;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import org.telegram.messenger.AndroidUtilities;

public class GlideRoundTransform extends BitmapTransformation {

    private int radius = 0;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        this.radius = AndroidUtilities.dp(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        // Cropping comes first, so the corners are rounded on a bitmap that already measures
        // outWidth by outHeight and land on the visible edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        return TransformationUtils.roundedCorners(pool, bitmap, outWidth, outHeight, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
