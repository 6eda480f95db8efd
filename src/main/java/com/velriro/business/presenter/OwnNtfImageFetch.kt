/*
 * Fetches one NFT image by id when the local image store lacks it, then saves the response to that
 * store; if the image is already stored, the call does nothing. The request runs on an IO thread,
 * is not awaited by the caller, and its errors are dropped.
 */
package com.velriro.business.presenter

import com.velriro.base.api.ParamCover
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.NftApiService
import com.velriro.business.db.did.NftImageManager
import com.velriro.business.module.api.NftImageParam
import com.velriro.business.module.db.OwnNtf
import com.h.android.http.HApiManager

import io.reactivex.schedulers.Schedulers

//单个图片的拉取
internal class OwnNtfImageFetch(
    private val nft: OwnNtf,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // A missing image id becomes 0 and is looked up and requested as 0.
        val imageId: Long = nft.imageId?.toLong() ?: 0L
        val singleImage = NftImageManager.instance.querySingleImage(imageId)
        if (singleImage == null) {
            HApiManager.get().getApiService(NftApiService::class.java)
                .queryNftImage(
                    ParamCover.objectToRequestBody(
                        NftImageParam(arrayListOf(imageId))
                    )
                )
                .map(BtokResponseFunction())
                .doOnNext { NftImageManager.instance.updateEntity(*it.toTypedArray()) }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        }
    }
}
