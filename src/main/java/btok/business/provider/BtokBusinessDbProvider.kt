/*
 * Declares the ARouter service contract for the business module's stored data and hands out one
 * lazily resolved implementation. get() looks it up by route path on the first call, keeps it in a
 * companion field and returns that same object afterwards, so callers never construct it.
 */
package btok.business.provider

import android.content.Context

import btok.business.provider.model.RedPacketConvert
import btok.business.provider.model.ServiceHostDto

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable

interface BtokBusinessDbProvider : IProvider {
    companion object {
        private var dbProvider: BtokBusinessDbProvider? = null
        fun get(): BtokBusinessDbProvider {
            // Only the first call navigates; a null result from navigation makes the non-null cast
            // throw, so nothing is cached and the next call tries again.
            if (dbProvider == null) {
                dbProvider =
                    ARouter.getInstance().build("/btokBusiness/ModuleDbRouter").navigation() as BtokBusinessDbProvider
            }
            return dbProvider!!
        }
    }

    fun getDidGroupMapKey(tgid: Long): String
    fun getDidGroupLimit(tgId: Long): String
    fun getDidGroupType(tgId: Long): String
    fun getDidFromConditionOrUser(didId: Long?, tgId: Long): String
    fun getUserDidFromGroup(groupIds: List<Long>, focusGroupType: String? = null): Observable<List<String>>
    fun getUserDidInfo(context: Context, tgId: Long, groupId: Long): String
    /**
     * Star-projected list: callers get elements typed as Any? and must cast them.
     */
    fun getUserDidInfoforApplyOnly(tgId: List<Long>): Observable<List<*>>
    fun updateUserDidInfo(tgId: List<Long>): Observable<List<*>>
    fun updateUserDidInfo(tgId: Long): Observable<List<*>>
    fun saveUserTokenDb(tgId: Long, token: String?)
    fun getUserTokenFromDb(tgId: Long): String?
    fun getLoginBotIds(): Set<Long>?
    fun judgeUserWearDid(): Observable<Boolean>
    fun getAskRedpacketRecord(redCode: String): RedPacketConvert?
    fun updateRedpacketStatus(redCode: String, status: String)
    fun saveAskRedpacketRecord(redPacketData: RedPacketConvert)
    fun getCurrentHost(): ServiceHostDto?

    fun getDidDetailNameById(didId:Long): Observable<String>
    fun getDidByUserId(userId: Long): String
}
