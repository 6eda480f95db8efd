package com.velriro.business.presenter

import com.velriro.business.module.NftAdapterEntity
import io.reactivex.functions.Function

/**
 * The finished grid: the entries gathered, the worn one first.
 */
internal class OwnNtfListMapper(private val list: MutableList<NftAdapterEntity>) :
    Function<NftAdapterEntity, MutableList<NftAdapterEntity>> {
    override fun apply(t: NftAdapterEntity): MutableList<NftAdapterEntity> =
        synchronized(list) { list.sortedByDescending { it.enableWear == true }.toMutableList() }
}
