package com.velriro.business.presenter

import com.velriro.business.api.did.NftDataManager
import com.velriro.business.module.NftAdapterEntity
import com.velriro.business.module.db.OwnNtf
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * One held NFT to its grid entry: reads its detail (local first), adds the entry to list and marks
 * the worn one as the presenter's current NFT. Its image is fetched when not stored yet.
 */
internal class OwnNtfNftMapper(
    private val list: MutableList<NftAdapterEntity>,
    private val presenter: NftManagerPresenter,
) : Function<OwnNtf, ObservableSource<NftAdapterEntity>> {
    override fun apply(nft: OwnNtf): ObservableSource<NftAdapterEntity> {
        OwnNtfImageFetch(nft).invoke(Unit)
        return NftDataManager.INSTANCE.getNftDetailFirstCache(nft.didId ?: 0L)
            .map { detail ->
                val entity = NftAdapterEntity(
                    didTokenId = "${nft.didId}_${nft.tokenId}",
                    didId = nft.didId,
                    tokenId = nft.tokenId,
                    tokenName = "${detail.didName ?: ""} #${nft.tokenId ?: ""}",
                    imageId = nft.imageId,
                    enableWear = nft.enableWear,
                )
                synchronized(list) { list.add(entity) }
                if (nft.enableWear == true) presenter.curNftEntity = entity
                entity
            }
    }
}
