/*
 * Implements the BtokBusinessDbProvider interface as a router-registered provider that answers
 * other modules from local database managers and starts network refreshes through DidDataManager.
 * DID display text is built in steps: find the user's wallet rows, look up the DID's name in the
 * detail rows, then format the name and balance only when the balance is at least 0.01. Methods
 * that reach the network or read on a background thread return RxJava Observables. The red packet
 * methods copy records field by field between the shared RedPacketConvert model and the local
 * RedPacketInfo entity.
 */
package com.velriro.business.provider

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context

import btok.business.provider.BtokBusinessDbProvider
import btok.business.provider.enums.DidGroupType
import btok.business.provider.model.RedPacketConvert
import btok.business.provider.model.ServiceHostDto

import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.db.common.CurServiceDbManager
import com.velriro.business.db.did.DidDetailManager
import com.velriro.business.db.did.DidGroupMaxLongManager
import com.velriro.business.db.did.DidInfoGroupManager
import com.velriro.business.db.did.DidUserInfoManager
import com.velriro.business.db.did.MapGroupManager
import com.velriro.business.db.did.SpecialDidGroupManager
import com.velriro.business.db.redpacketad.RedPacketInfoManager
import com.velriro.business.db.user.BtokUserManager
import com.velriro.business.module.DidInfoGroupRequest
import com.velriro.business.module.DidRequestEntity
import com.velriro.business.module.db.DidUserWallet
import com.velriro.business.module.db.RedPacketInfo
import com.velriro.business.repo.PasswordRepo
import com.velriro.business.util.DidNumberUtil
import com.h.android.utils.number.NumberUtils
import com.telvetec.provider.TMessageProvider

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

@Route(path = "/btokBusiness/ModuleDbRouter")
class BtokBusinessDbProviderImpl : BtokBusinessDbProvider {
    companion object {
        private var dbProvider: BtokBusinessDbProviderImpl? = null

        /**
         * Asks the router for this route the first time only and keeps the result, so later calls
         * reuse one instance; the cast assumes the route resolves to this class.
         */
        fun get(): BtokBusinessDbProviderImpl {
            if (dbProvider == null) {
                dbProvider =
                    ARouter.getInstance().build("/btokBusiness/ModuleDbRouter")
                        .navigation() as BtokBusinessDbProviderImpl
            }
            return dbProvider!!
        }
    }

    /**
     * Left empty because each method reaches its managers through their own singletons when
     * called.
     */
    override fun init(context: Context?) {

    }

    override fun getCurrentHost(): ServiceHostDto? {
        return CurServiceDbManager.get().getCurrentHost()
    }

    // Prefers the group's specific DID, then the group's DID, then the DID the user wears.
    override fun getUserDidInfo(context: Context, tgId: Long, groupId: Long): String {
        val specialDidGroup = SpecialDidGroupManager.INSTANCE.queryByArray(groupId.toString())
        val didUserInfoDbList = DidUserInfoManager.getInstance().queryByArray(tgId.toString())
        // With no worn wallet the method returns "" at once, so a DID configured for the group or
        // the specific DID is also shown only to users who wear some DID.
        val didUserWallet = didUserInfoDbList.find {
            it.enableWear == true
        } ?: return ""
        // Only the first special row counts, and only when its limitType equals the SPECIFIC_DID
        // value; any other type skips straight to the group-level lookup.
        if (specialDidGroup.isNotEmpty() && DidGroupType.SPECIFIC_DID.value == specialDidGroup.first().limitType) {
            val queryList =
                DidDetailManager.getInstance().queryByArray(specialDidGroup.first().didId.toString())
            if (queryList.isNotEmpty()) {
                val nodeCoinName = queryList.first().didName ?: ""
                val walletSpecial =
                    didUserInfoDbList.find { it.didId == specialDidGroup.first().didId }

                // A missing wallet for that DID counts as balance "0". For example, a balance of
                // "0.005" compares below "0.01", so this step gives up and the group DID is tried
                // next.
                if (nodeCoinName.isNotBlank() && NumberUtils.compare(walletSpecial?.balance ?: "0", "0.01") >= 0) {
                    return DidNumberUtil.coinNameAndNumberFormat(
                        nodeCoinName,
                        BigDecimal(walletSpecial?.balance ?: "0"),
                    )
                }
            }
        }
        // Unlike the specific-DID step, this step keeps only detail rows whose status is "ENABLE",
        // so a disabled group DID falls through to the worn DID.
        val didInfoGroup = DidInfoGroupManager.getInstance().queryByArray(groupId.toString()).firstOrNull()
        if (didInfoGroup != null) {
            val groupCoinName = DidDetailManager.getInstance().queryByArray(
                didInfoGroup.didId?.toString() ?: "",
            ).filter {
                it.didInfoStatus == "ENABLE"
            }
            if (groupCoinName.isNotEmpty()) {
                val coinName = groupCoinName.first().didName ?: ""
                val groupWallet =
                    didUserInfoDbList.find { it.didId == didInfoGroup.didId }
                if (coinName.isNotBlank() && NumberUtils.compare(groupWallet?.balance ?: "0", "0.01") >= 0) {
                    return DidNumberUtil.coinNameAndNumberFormat(
                        coinName,
                        BigDecimal(groupWallet?.balance ?: "0"),
                    )
                }
            }
        }
        // This is the last fallback: the user's own worn DID, with the same ENABLE filter and the
        // same 0.01 threshold.
        val coinNameDb = DidDetailManager.getInstance().queryByArray(
            didUserWallet.didId?.toString() ?: "",
        ).filter {
            it.didInfoStatus == "ENABLE"
        }
        val coinNameEntity =
            if (coinNameDb.isNotEmpty()) {
                coinNameDb.first().didName ?: ""
            } else {
                ""
            }

        return if (coinNameEntity.isNotBlank() && NumberUtils.compare(
                didUserWallet.balance ?: "0",
                "0.01",
            ) >= 0
        ) {
            DidNumberUtil.coinNameAndNumberFormat(
                coinNameEntity,
                BigDecimal(didUserWallet.balance ?: "0"),
            )
        } else {
            ""
        }
    }

    /**
     * Returns "" when either input is null or blank, or when the balance is below 0.01. For
     * example, ("2.5", name) is formatted, while ("0.009", name) gives "".
     */
    private fun didTextFormat(balance: String?, didName: String?): String {
        if (balance.isNullOrBlank() || didName.isNullOrBlank()) {
            return ""
        }
        if (NumberUtils.compare(balance, "0.01") < 0) {
            return ""
        }
        return DidNumberUtil.coinNameAndNumberFormat(didName, BigDecimal(balance))
    }

    /**
     * Builds one request entry per group id. Each entry carries that group's stored maxLogId, or 0
     * when no row is stored, and the same focusGroupType. Repeated ids in groupIds produce
     * repeated entries.
     */
    override fun getUserDidFromGroup(
        groupIds: List<Long>,
        focusGroupType: String?
    ): Observable<List<String>> {
        val requestEntity = mutableListOf<DidRequestEntity>()
        // Looks up all groups in one query by spreading the string ids into the vararg.
        val didGroupMaxLogId =
            DidGroupMaxLongManager.getInstance()
                .queryByArray(*groupIds.map {
                    it.toString()
                }.toTypedArray())
        groupIds.forEach {
            val maxLogId =
                didGroupMaxLogId.find { db -> db.groupId != null && db.groupId == it }?.maxLogId
                    ?: 0L
            requestEntity.add(
                DidRequestEntity(
                    groupId = it,
                    maxLogId = maxLogId,
                    focusGroupType = focusGroupType
                )
            )
        }

        return DidDataManager().requestDidGroupMaxLogId(DidInfoGroupRequest(requestEntity))
    }

    /**
     * The fetched data is replaced with an empty list, so callers learn only that the refresh
     * finished or failed.
     */
    override fun updateUserDidInfo(tgId: List<Long>): Observable<List<*>> {
        return DidDataManager().getUserDidInfo(tgId.toMutableList()).map {
            mutableListOf<String>()
        }
    }

    override fun updateUserDidInfo(tgId: Long): Observable<List<*>> {
        // The single-user version passes focusUserType "UPDATE"; the list version leaves that
        // argument at its default.
        return DidDataManager().getUserDidInfo(mutableListOf(tgId), focusUserType = "UPDATE")
            .map {
                mutableListOf<String>()
            }
    }

    /**
     * Unlike getUserDidInfo, this method applies no 0.01 threshold and no ENABLE filter, and it
     * formats even when the DID name is null, using "" instead.
     */
    override fun getDidByUserId(userId: Long): String {
        val dbUserList = DidUserInfoManager.getInstance().queryByArray(userId.toString())
        if (dbUserList.isEmpty()) {
            return ""
        }
        val dbUser = dbUserList.find {
            it.enableWear == true
        } ?: return ""

        val getName =
            DidDetailManager.getInstance().queryByArray(dbUser.didId?.toString() ?: "")
        return if (getName.isEmpty()) {
            ""
        } else {
            DidNumberUtil.coinNameAndNumberFormat(
                getName.first().didName ?: "",
                BigDecimal(dbUser.balance ?: "0")
            )
        }
    }

    /**
     * Calls the variant named without notice; like the update methods, it maps the response to an
     * empty list.
     */
    override fun getUserDidInfoforApplyOnly(tgId: List<Long>): Observable<List<*>> {
        return DidDataManager().getUserDidInfoWithOutNotice(tgId.toMutableList()).map {
            mutableListOf<String>()
        }
    }

    override fun getUserTokenFromDb(tgId: Long): String? {
        val queryByArray = BtokUserManager.queryByArray(tgId.toString())
        // Treats a missing row, a null token or a blank token the same way: each returns null.
        return if (queryByArray.isEmpty() || queryByArray.first().token == null || queryByArray.first().token!!.isBlank()) {
            null
        } else {
            queryByArray.first().token!!
        }
    }

    override fun saveUserTokenDb(tgId: Long, token: String?) {
        BtokUserManager.updateOrInsertTokenEntity(tgId, token)
    }

    override fun getDidDetailNameById(didId: Long): Observable<String> {
        // The query is deferred until subscription and runs on the io scheduler. It emits "" when
        // no detail row exists or the name is null.
        return Observable.fromCallable {
            DidDetailManager.getInstance().queryByArray(didId.toString())
        }.flatMap {
            if (it.isEmpty()) {
                Observable.just("")
            } else {
                Observable.just(it.first().didName ?: "")
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun getDidGroupLimit(tgId: Long): String {
        // Uses only the first MapGroup row for the id and returns "" when there is no row or
        // limitBalance is null; the two getters below follow the same pattern.
        val queryByArray = MapGroupManager.INSTANCE.queryByArray(tgId.toString())
        return if (queryByArray.isEmpty()) "" else {
            queryByArray.first().limitBalance ?: ""
        }
    }

    override fun getDidGroupType(tgId: Long): String {
        val queryByArray = MapGroupManager.INSTANCE.queryByArray(tgId.toString())
        return if (queryByArray.isEmpty()) "" else {
            queryByArray.first().limitType ?: ""
        }
    }

    override fun getDidGroupMapKey(tgId: Long): String {
        val queryByArray = MapGroupManager.INSTANCE.queryByArray(tgId.toString())
        return if (queryByArray.isEmpty()) "" else {
            queryByArray.first().systemInviteKey ?: ""
        }
    }

    override fun getDidFromConditionOrUser(didId: Long?, tgId: Long): String {
        val dbList = DidUserInfoManager.getInstance().queryByArray(tgId.toString())
        // A didId of null or 0 means no condition is set. The method then uses the last worn
        // wallet, or the first wallet when none is worn. With no rows, the wallet is null and
        // didTextFormat returns "".
        if (didId == null || didId == 0L) {
            var didUserWallet: DidUserWallet? = null
            if (dbList.isNotEmpty()) {
                didUserWallet = dbList.findLast {
                    it.enableWear == true
                }
                if (didUserWallet == null) {
                    didUserWallet = dbList.first()
                }
            }
            val getName = DidDetailManager.getInstance()
                .queryByArray(didUserWallet?.didId?.toString() ?: "")
            return didTextFormat(
                didUserWallet?.balance,
                if (getName.isEmpty()) null else getName.first().didName
            )
        }
        // When a condition DID is given, the method prefers the wallet holding that DID. Otherwise
        // it falls back to the last worn wallet, which may be null when nothing is worn.
        val dbUser = dbList.filter {
            it.didId == didId
        }.run {
            if (isNotEmpty()) {
                first()
            } else {
                dbList.findLast {
                    it.enableWear == true
                }
            }
        }
        val getName =
            DidDetailManager.getInstance().queryByArray(dbUser?.didId.toString())
        return didTextFormat(dbUser?.balance, if (getName.isEmpty()) null else getName.first().didName)
    }

    override fun judgeUserWearDid(): Observable<Boolean> {
        // Reads the current user's id from TMessageProvider at subscription time and queries on
        // the io scheduler. It emits true as soon as any wallet row is worn, and false for no
        // rows.
        return Observable.fromCallable {
            val tgId = TMessageProvider.getInstance().getTgId()
            DidUserInfoManager.getInstance().queryByArray(tgId)
        }.map {
            if (it.isEmpty()) {
                return@map false
            } else {
                return@map it.any { db ->
                    db.enableWear == true
                }
            }
        }
            .subscribeOn(Schedulers.io())
    }

    override fun saveAskRedpacketRecord(redPacketData: RedPacketConvert) {
        // Converts to the local entity first; whether an existing redCode is replaced or
        // duplicated depends on insertOrUpdateRedPacketData.
        val data = redPacketConvertPositive(redPacketData)
        RedPacketInfoManager.INSTANCE.insertOrUpdateRedPacketData(data)
    }

    override fun getAskRedpacketRecord(redCode: String): RedPacketConvert? {
        // Returns null when no record exists for redCode; otherwise it returns a converted copy.
        RedPacketInfoManager.INSTANCE.getRedPacket(redCode)?.let {
            return redPacketConvertNegative(it)
        } ?: return null
    }

    override fun updateRedpacketStatus(redCode: String, status: String) {
        RedPacketInfoManager.INSTANCE.updateRedPacketStatus(redCode, status)
    }

    override fun getLoginBotIds(): Set<Long> {
        // Returns the set held by PasswordRepo rather than a query result.
        return PasswordRepo.loginBotIds
    }

    /**
     * Copies the same ten fields as redPacketConvertNegative. A field added to either model must
     * be added to both converters, or it will be lost when the record is saved or read back.
     */
    private fun redPacketConvertPositive(redPacket: RedPacketConvert): RedPacketInfo {
        return RedPacketInfo().apply {
            redCode = redPacket.redCode
            senderId = redPacket.senderId
            identifyId = redPacket.identifyId
            redType = redPacket.redType
            coinName = redPacket.coinName
            describe = redPacket.describe
            messageId = redPacket.messageId
            status = redPacket.status
            environment = redPacket.environment
            receiverStatus = redPacket.receiverStatus
        }
    }

    private fun redPacketConvertNegative(redPacket: RedPacketInfo): RedPacketConvert {
        return RedPacketConvert().apply {
            redCode = redPacket.redCode
            senderId = redPacket.senderId
            identifyId = redPacket.identifyId
            redType = redPacket.redType
            coinName = redPacket.coinName
            describe = redPacket.describe
            messageId = redPacket.messageId
            status = redPacket.status
            environment = redPacket.environment
            receiverStatus = redPacket.receiverStatus
        }
    }
}
