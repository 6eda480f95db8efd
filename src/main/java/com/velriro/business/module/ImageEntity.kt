package com.velriro.business.module

/**
 * Where NFT images are served: url is the bucket, thum the thumbnail suffix, h its size.
 */
data class ImageEntity(
    var url: String? = null,
    var thum: String? = null,
    var h: Int? = null,
)
