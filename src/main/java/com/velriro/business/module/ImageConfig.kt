package com.velriro.business.module

import com.velriro.business.module.db.NftImageObject

/**
 * Public config "image_config": the NFT picture bucket.
 */
data class ImageConfig(var nftpic: ImageEntity? = null) {
    fun convertImageUrl(image: NftImageObject): String = convertImageUrl(image.image ?: "")

    /** The full address of an image object id; an absolute URL is kept. */
    fun convertImageUrl(objectId: String): String {
        if (objectId.startsWith("http")) return objectId
        val base = nftpic?.url ?: ""
        return if (base.endsWith("/") || base.isEmpty()) base + objectId else "$base/$objectId"
    }
}
