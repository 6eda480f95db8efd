package com.velriro.business.presenter

import com.velriro.business.module.NftAdapterEntity
import com.velriro.business.module.db.OwnNtf
import io.reactivex.functions.Predicate

/**
 * Lets the stream on only once every held NFT (baseList) has its entry in list.
 */
internal class OwnNtfNftFilter(
    private val list: MutableList<NftAdapterEntity>,
    private val baseList: List<OwnNtf>,
) : Predicate<NftAdapterEntity> {
    override fun test(t: NftAdapterEntity): Boolean = synchronized(list) { list.size >= baseList.size }
}
