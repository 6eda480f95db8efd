/*
 * Caches images in an "image" folder of the private file storage, keyed by object id plus an
 * optional "-WxH" size suffix. downloadImage asks HFileService for the cached path. Only when that
 * file is missing does it fetch bucketAddress + objectId + imageConfig with OkHttp on the IO
 * scheduler. queryImage answers synchronously from the same folder. INSTANCE is created lazily and
 * holds one OkHttpClient.
 */
package com.velriro.business.util

import com.h.android.HFileService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import okhttp3.Request

class LocalImageUtil {

    private var okHttpClient = OkHttpClient()
    private val imageFileDir = "image" + File.separator

    /**
     * @param bucketAddress 图床地址
     * @param objectId 对象id
     * @param imageConfig 图床配置
     * @param width 查询的期望大小 x
     * @param height eg 160x160 -> 1080x1080 1080 -> 160
     */
    fun downloadImage(
        bucketAddress: String,
        objectId: String,
        imageConfig: String? = "",
        width: Int? = null,
        height: Int? = null
    ): Observable<File> {
        // Width and height must be passed together or not at all; passing only one of them throws.
        if (width != null && height == null || height != null && width == null) {
            throw IllegalArgumentException("width or height must not be null")
        }
        var fileNameSuffix = "";
        if(width != null || height != null){
            fileNameSuffix = "-${width}x${height}"
        }
        //objectId 本身是包括.的
        var objectId2 = objectId
        var extSuffix = ""
        // Only the text before the first dot and the text between the first and second dots are
        // used, so "a.jpg" gives base "a" and extension "jpg". An id without a dot leaves the
        // extension empty.
        if (objectId.contains(".")) {
            objectId2 = objectId.split(".")[0]
            extSuffix = objectId.split(".")[1]
        }
        return HFileService.get().privateFileIsExit(imageFileDir + objectId2 + fileNameSuffix + "." + extSuffix)
            .filter { it == null || !it.exists() }
            .flatMap {
                // A null from downloadImageFromNet fails the !! check. It reaches subscribers as
                // an error after being printed.
                Observable.just(
                    downloadImageFromNet(
                        bucketAddress + objectId + imageConfig,
                        it.parent,
                        it.name
                    )!!
                )
            }
            .doOnError { t -> t.printStackTrace() }.subscribeOn(Schedulers.io())
    }

    /**
     * @param objectId 对象id
     * @param width 查询的期望大小 x
     * @param height eg 160x160 -> 1080x1080 1080 -> 160
     */
    fun queryImage(objectId: String, width: Int? = null, height: Int? = null): File? {
        if (width != null && height == null || height != null && width == null) {
            throw IllegalArgumentException("width or height must not be null")
        }
        var objectId2 = objectId
        var extSuffix = ""
        if (objectId.contains(".")) {
            objectId2 = objectId.split(".")[0]
            extSuffix = objectId.split(".")[1]
        }
        if (width != null && height != null) {
            // File(objectId) splits the id in two. Its parent folder is the one searched under the
            // image directory, and its name up to the last dot is the prefix to match.
            val file = File(objectId)
            if (!file.name.contains(".")) {
                return null
            }
            val fileName = file.name.substring(0, file.name.lastIndexOf("."))
            val filterFile =
                HFileService.get().privateFileDir
                    .map { File(it, "${File.separator}$imageFileDir${file.parent ?: ""}") }.blockingFirst()
                    .listFiles { _, name -> name.startsWith(fileName) }
            if (filterFile != null && filterFile.size > 1) {
                // Files are sorted by ascending byte size, so the first file accepted below is the
                // smallest one that meets the requested size.
                filterFile.sortBy { it.length() }
            }
            if (filterFile == null || filterFile.isEmpty()) {
                return null
            }
            // Names are parsed as prefix-WxH.ext. Example: asking for 160x160 when a-100x100.jpg
            // and a-1080x1080.jpg exist returns a-1080x1080.jpg, because only it has both sides at
            // least as large as requested.
            for (tmpFile in filterFile) {
                if (tmpFile.name.contains("x") && tmpFile.name.contains(".") && tmpFile.name.contains("-")) {
                    val tmpImageSizeArr =
                        tmpFile.name.substring(0, tmpFile.name.lastIndexOf(".")).split("-")[1].split(
                            "x"
                        )
                    val tmpWidth = tmpImageSizeArr[0].toInt()
                    val tmpHeight = tmpImageSizeArr[1].toInt()
                    if (width <= tmpWidth && height <= tmpHeight) {
                        return tmpFile
                    }
                }
            }
        } else {
            // Without a size, only the exact base.ext path is checked, and sized variants are
            // ignored.
            val executeFile = HFileService.get().privateFileIsExit(imageFileDir + objectId2 + "." + extSuffix).blockingFirst()
            if (executeFile.exists()) {
                return executeFile
            }
        }
        return null
    }

    private fun downloadImageFromNet(url: String, destFileDir: String, destFileName: String): File? {
        var `is`: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val request = Request.Builder().url(url).build()
            val buf = ByteArray(4096)
            var len = 0
            val response = okHttpClient.newCall(request).execute()
            // A non-successful response becomes an IOException, and the catch below turns it into
            // a null result.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected code $response")
            }
            val file = File(destFileDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The body is written to a name without the extension first. It is renamed to
            // destFileName only after the copy loop ends and the stream is flushed.
            val tmpFile = if (destFileName.lastIndexOf(".") == -1) {
                File(file, destFileName)
            } else {
                File(file, destFileName.substring(0, destFileName.lastIndexOf(".")))
            }
            `is` = response.body!!.byteStream()
            fos = FileOutputStream(tmpFile)
            while (`is`!!.read(buf).also { len = it } != -1) {
                fos.write(buf, 0, len)
            }
            fos.flush()
            val realFile = File("${tmpFile.parent}${File.separator}$destFileName")
            tmpFile.renameTo(realFile)
            return realFile
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    companion object {
        /**
         * The synchronized lazy initialiser creates a single shared instance on first access.
         */
        val INSTANCE : LocalImageUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            LocalImageUtil()
        }
    }
}
