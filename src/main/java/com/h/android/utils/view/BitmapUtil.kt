/*
 * Allocates a bitmap. After each OutOfMemoryError it asks for garbage collection and tries again,
 * up to retryCount extra times, then returns null; a retryCount of 2 allows three attempts.
 */
package com.h.android.utils.view

import android.graphics.Bitmap

/**
 * Bitmap creation that retries after an OutOfMemoryError.
 */
object BitmapUtil {

    fun createBitmapSafely(width: Int, height: Int, config: Bitmap.Config, retryCount: Int): Bitmap? {
        var left = retryCount
        while (true) {
            try {
                return Bitmap.createBitmap(width, height, config)
            } catch (e: OutOfMemoryError) {
                if (left <= 0) return null
                left--
                System.gc()
            }
        }
    }
}
