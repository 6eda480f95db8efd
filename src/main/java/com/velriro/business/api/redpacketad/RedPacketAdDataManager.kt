/*
 * Refreshes the locally stored red-packet ad covers and banners when the server has a newer config
 * version. The stored max id is sent with the query, and BtokResponseFunction unwraps the result
 * on the io scheduler. Only a result whose version is above that id is stored: the version
 * replaces the saved max id, and the items are split into cover and banner lists that replace the
 * old data. RedPacketAdGlobalTimeController is updated when the stream ends, whether it stored
 * anything or not.
 */
package com.velriro.business.api.redpacketad

import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.RedPacketAdService
import com.velriro.business.controller.RedPacketAdGlobalTimeController
import com.velriro.business.db.redpacketad.RedPacketBannerManager
import com.velriro.business.db.redpacketad.RedPacketCoverManager
import com.velriro.business.db.redpacketad.RedPacketMaxIdManager
import com.velriro.business.module.db.RedPacketAdMaxId
import com.velriro.business.module.db.RedPacketBanner
import com.velriro.business.module.db.RedPacketCover
import com.h.android.http.HApiManager

import io.reactivex.schedulers.Schedulers

import kotlin.LazyThreadSafetyMode

class RedPacketAdDataManager {

    companion object {
        /**
         * The single instance is created on first access, under synchronization.
         */
        val INSTANCE: RedPacketAdDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RedPacketAdDataManager()
        }
    }

    fun updateAdConfig() {
        val maxId = RedPacketMaxIdManager.INSTANCE.queryMaxId()
        val resultObservable = HApiManager.get().getApiService(RedPacketAdService::class.java)
            .queryRedPacketAdInfoValid(maxId)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
        // Example: with a stored maxId of 5, a server version of 5 is dropped and nothing is
        // written, but doFinally still runs.
        val validFlow = resultObservable.filter {
            return@filter it.version > maxId
        }
        validFlow.doOnNext {
            //清空原始id 保留新的id
            RedPacketMaxIdManager.INSTANCE.updateEntity(
                RedPacketAdMaxId(
                    id = null,
                    maxId = it.version
                )
            )
            val coverList = ArrayList<RedPacketCover>()
            val bannerList = ArrayList<RedPacketBanner>()

            it.list.forEach { dataItem ->
                if (dataItem.coverData != null) {
                    coverList.add(dataItem.coverData!!)
                }
                if (dataItem.bannerData != null) {
                    bannerList.add(dataItem.bannerData!!)
                }
            }
            RedPacketCoverManager.INSTANCE.removeOldAndPutTimeSortData(coverList)
            RedPacketBannerManager.INSTANCE.removeOldAndPutTimeSortData(bannerList)
        }.doFinally {
            RedPacketAdGlobalTimeController.INSTANCE.update()
        }.subscribe({ }, { it.printStackTrace() })

    }
}
