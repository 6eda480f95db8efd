package com.velriro.business.api.did

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.h.android.HAndroid
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads NFT images into the app's cache folder (one file per URL) and hands back the file.
 * With the memory cache on, a URL fetched before is not fetched again.
 */
class ImageDownload private constructor() {

    private val client = OkHttpClient()
    private val memory = ConcurrentHashMap<String, File>()

    fun downloadFile(url: String, options: Options): Observable<File> = Observable.fromCallable {
        if (options.memoryCache) memory[url]?.takeIf { it.exists() }?.let { return@fromCallable it }
        val dir = File(HAndroid.getApplication().cacheDir, "nft_images").apply { mkdirs() }
        val file = File(dir, url.hashCode().toUInt().toString(16))
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("image ${response.code}: $url")
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        memory[url] = file
        file
    }

    companion object {
        private val INSTANCE by lazy { ImageDownload() }
        fun get(): ImageDownload = INSTANCE
    }
}

/** How an image is fetched: withoutMemoryCache always fetches it again. */
class Options private constructor(val memoryCache: Boolean) {
    companion object {
        fun withoutMemoryCache() = Options(false)
        fun withMemoryCache() = Options(true)
    }
}

/** The downloaded image as a drawable; thumbId names it (kept as the drawable's bitmap key). */
fun File.convertBitmap(thumbId: String): BitmapDrawable {
    val bitmap = inputStream().use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("not an image: $thumbId")
    return BitmapDrawable(HAndroid.getApplication().resources, bitmap)
}
