/*
 * Fetches ace channel data from the remote API, mirrors it into local databases and reconciles
 * follow state. getAllAceChannel runs only for a non-"0" tgId and a locally logged-in wallet. It
 * replaces the stored message ids with the returned channel ids, then passes those ids to
 * checkChannelFollow. getChannelNewMessage stores newly fetched records and posts an update event
 * on the main thread. updateOrInsertAceGroupDb writes the collect flag that checkChannelFollow
 * later compares.
 */
package com.velriro.business.api.ace

import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.AceApiService
import com.velriro.business.db.ace.AceGroupDbEntity
import com.velriro.business.db.ace.AceGroupDbManager
import com.velriro.business.db.ace.AceMessageDbManager
import com.velriro.business.provider.BtokBusinessProviderImpl
import com.h.android.http.HApiManager
import com.telvetec.provider.TMessageApiProvider
import com.telvetec.provider.TMessageProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class AceDataManager {

    fun getAllAceChannel() {
        if (TMessageProvider.getInstance().tgId == "0") {
            return;
        }
        val myWallet = BtokBusinessProviderImpl.get().isLoginWalletFromLocal()
        if (!myWallet) {
            return;
        }
        HApiManager.get().getApiService(AceApiService::class.java)
            .userAceData
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                val result = it.result
                // Clearing first leaves only the ids from this response, so ids the server no
                // longer returns do not linger.
                AceMessageDbManager.get().clearIdDB()
                for (channel in result?.channelIds ?: mutableListOf()) {
                    AceMessageDbManager.get().addAceMessageId(channel, "")
                }
            }
            .doOnNext {
                // This runs after the id rewrite for the same response on the io thread. A null
                // result gives an empty list, so every group marked collect=true then triggers
                // collectChannel(true, ...).
                checkChannelFollow(it.result?.channelIds ?: emptyList())
            }
            .subscribe({}, { it.printStackTrace() })
    }

    fun getChannelNewMessage() {
        val myWallet = BtokBusinessProviderImpl.get().isLoginWalletFromLocal()
        if (!myWallet) {
            return;
        }
        // Stays 0 when there is no stored message or its id is null.
        var messageId = 0
        AceMessageDbManager.get().getMessageByMessageIdDesc()?.let {
            messageId = it.id ?: 0
        }

        HApiManager.get().getApiService(AceApiService::class.java)
            .getChannelNewMessage(messageId)
            .map(BtokResponseFunction())
            .map {
                val result = it.result
                val records = result?.records
                // The value returned by the record insert becomes the Boolean checked in the
                // subscriber.
                AceMessageDbManager.get().addAceMessageDataRecord(records)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    // 需要发送广播
                    EventBus.getDefault().post(AceMessageUpdateEvent())
                }
            }, { it.printStackTrace() })
    }

    /**
     * Syncs the locally stored collect state of each group with the ids returned by the server.
     */
    fun checkChannelFollow(userData: List<Long>) {
        val channels = AceGroupDbManager.get().queryAll()
        channels.forEach {
            // Example: group 5 with collect=true and server ids [7] calls collectChannel(true,
            // key, 5). A null groupId never matches and is sent as 0. A null collect matches
            // neither branch and is skipped.
            if (it.collect == true && !userData.contains(it.groupId)) {
                TMessageApiProvider.getInstance().collectChannel(
                    true,
                    it.channelInviteKey,
                    (it.groupId ?: 0)
                )
            } else if (it.collect == false && userData.contains(it.groupId)) {
                TMessageApiProvider.getInstance().collectChannel(
                    false,
                    it.channelInviteKey,
                    (it.groupId ?: 0)
                )
            }
        }
    }

    fun updateOrInsertAceGroupDb(groupId: Long, channelInviteKey: String, collect: Boolean) {
        val aceGroupDbEntity =
            AceGroupDbEntity().apply {
                this.groupId = groupId
                this.collect = collect
                this.channelInviteKey = channelInviteKey
            }
        AceGroupDbManager.get().updateEntity(aceGroupDbEntity)
    }

}
