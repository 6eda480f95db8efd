package com.velriro.business.presenter

import com.velriro.base.notification.EventBusBtok
import com.velriro.business.module.db.NftDetail
import com.velriro.business.notification.model.OwnNftListUpdate
import io.reactivex.functions.Consumer

/**
 * The held NFTs were fetched again: the NFT lists reload.
 */
internal object OwnNftRemoteResultHandler : Consumer<List<NftDetail>> {
    override fun accept(t: List<NftDetail>) {
        EventBusBtok.get().post(OwnNftListUpdate())
    }
}
