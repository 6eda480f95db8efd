package com.velriro.business.api.did

import com.velriro.base.notification.EventBusBtok
import btok.business.provider.BusinessApiProvider
import com.velriro.business.db.did.DidDetailManager
import com.velriro.business.db.did.DidGroupMaxLongManager
import com.velriro.business.db.did.DidUserInfoManager
import com.velriro.business.module.DidInfoGroupResponse
import com.velriro.business.module.api.DidCheckStatus
import com.velriro.business.module.api.DidCommonConfigResponse
import com.velriro.business.module.api.DidDetailModel
import com.velriro.business.module.db.DidDetail
import com.velriro.business.module.db.DidGroupMaxLogId
import com.velriro.business.module.db.DidUserWallet
import com.velriro.business.notification.model.EventB_UserDidInfo
import com.google.gson.JsonObject
import com.h.android.utils.SharedPreferencesManager
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/** Log tag of the DID data calls. */
const val DidInfoTag = "DidInfo"

/** Log tags of the DID group calls. */
object LiveDataKeys {
    const val DIDGROUPTAG = "DidGroup"
}

/** The order of each DID got from did/like/get_did_detail, by DID id, for this process. */
object DidDetailInfoManager {
    val orders: MutableMap<String, Int> = ConcurrentHashMap()

    fun updateEntity(order: DidDetailModel.DidOrder) {
        order.did?.let { orders[it] = order.orders ?: 0 }
    }
}

/** One invite key of a DID group (did/getDidInfoGroup): the key, its Telegram group, its DID. */
data class DidInfoGroup(val inviteKey: String, val groupId: Long, val did: Long?)

/** The order of a DID (by its id) was read again. */
class EBDidDetailInfoUpdate(val did: String)

/** A contact's DID changed: the contact's row is redrawn. */
class EventB_Refresh_Relative_Contact(val tgId: Long)

/** The DID a user shows changed: the identity layout is redrawn. */
class EventB_Refresh_Identity_Layout(val did: Long?)

/** Stores the DIDs of the users asked for: their old rows go, the answer's rows come in; and the details of new DIDs. */
internal fun cacheUserDids(tgs: List<Long>, list: List<DidUserWallet>) {
    cacheUserDidInfoWithoutNotice(tgs, list)
}

internal fun cacheUserDidInfoWithoutNotice(tgs: List<Long>, list: List<DidUserWallet>) {
    // An asked user with no row in the answer holds no DID any more
    DidUserInfoManager.getInstance().removeUserDid(tgs.filter { tg -> list.none { it.userTgId == tg } })
    if (list.isNotEmpty()) DidUserInfoManager.getInstance().updateEntity(*list.toTypedArray())
    // The details (names) of those DIDs not held yet, which the DID texts and the group condition read from the store
    list.mapNotNull { it.didId }.distinct().filter { DidDetailManager.getInstance().queryByArray(it.toString()).isEmpty() }.forEach { didId ->
        runCatching { BusinessApiProvider.get().getDidDetail(didId.toInt()).blockingFirst() }.getOrNull()?.let {
            DidDetailManager.getInstance().updateEntity(DidDetail(didId = didId, didName = it.didName, didFullName = it.didFullName, logoUrl = it.logoUrl))
        }
    }
}

/** Tells the screens that the DIDs of this user changed. */
fun DidDataManager.updateDidUserInfo(tgId: Long) {
    EventBusBtok.get().post(EventB_UserDidInfo(arrayListOf(tgId.toString())))
}

/** The answer of did/checkAddress to the caller: NONE, MYSELF or OTHER. */
internal fun onDidBindStatus(callBack: (String) -> Unit, status: DidCheckStatus) {
    callBack(status.status)
}

/**
 * A group whose DID holders changed since the last read: keeps its newest log id and reads those
 * users' DIDs again (config.period is unused here); gives their ids.
 */
internal fun didUserWalletMapper(
    response: DidInfoGroupResponse,
    manager: DidDataManager,
    config: DidCommonConfigResponse,
): Observable<List<String>> {
    val groupId = response.groupId ?: return Observable.just(emptyList())
    val maxLogId = DidGroupMaxLogId(null, groupId, response.maxLogId ?: 0)
    val users = response.changeUserTgId ?: emptyList()
    if (users.isEmpty()) {
        DidGroupMaxLongManager.getInstance().updateEntity(maxLogId)
        return Observable.just(emptyList())
    }
    return manager.getUserDidInfo(users.toMutableList(), false)
        .doOnNext { DidGroupMaxLongManager.getInstance().updateEntity(maxLogId) }
        .map { list -> list.map { it.userTgId.toString() } }
}

/** Keeps the DID refresh period of public config "did_period" ({"ttls": minutes}). */
fun DidDataManager.setDidPeriodTime(config: JsonObject) {
    SharedPreferencesManager.get().setTextValue("did_period", config.get("ttls")?.asLong ?: 30L)
}
