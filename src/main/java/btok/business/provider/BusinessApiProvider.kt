/*
 * Declares the ARouter service contract for the business module's server calls and local group
 * records, and resolves one implementation lazily through get(). Network work comes back as RxJava
 * Observables, many fed from an OkHttp RequestBody the caller builds, while host and URL getters
 * and local checks return plain values at once. BtokBusinessUiProvider's default
 * getDidDetailDataFormServer, for one, reaches it through get() and calls getDidDetail here for
 * each id.
 */
package btok.business.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo

import androidx.lifecycle.LifecycleOwner

import btok.business.provider.model.AceMessageModel
import btok.business.provider.model.AskRedpacketResult
import btok.business.provider.model.BalanceSumEntityDto
import btok.business.provider.model.BanlanceListEntity
import btok.business.provider.model.BillDetailModel
import btok.business.provider.model.CheckPayPassAuth
import btok.business.provider.model.CheckThirdAddressStatus
import btok.business.provider.model.CoinAddResponse
import btok.business.provider.model.CoinInfoBean
import btok.business.provider.model.CoinInfoResponse
import btok.business.provider.model.DidCheckEntity
import btok.business.provider.model.DidDetailEntity
import btok.business.provider.model.DidInfoEntity
import btok.business.provider.model.DidLikeCountEntity
import btok.business.provider.model.GetGroupInfoResponse
import btok.business.provider.model.GroupBaseInfo
import btok.business.provider.model.GroupDidInfoEntity
import btok.business.provider.model.GroupPinEntity
import btok.business.provider.model.JoinActionModule
import btok.business.provider.model.JoinGroupUrlEntity
import btok.business.provider.model.OutAddressListResponse
import btok.business.provider.model.OutPrepareData
import btok.business.provider.model.QuestionHistoryBean
import btok.business.provider.model.ReceiveAssetsListAllResponse
import btok.business.provider.model.RecommendGroupsModel
import btok.business.provider.model.RedPacketConfig
import btok.business.provider.model.ReportPinGroups
import btok.business.provider.model.SwapConfigEntity
import btok.business.provider.model.TransactionRecordResponse
import btok.business.provider.model.UpdateResponse
import btok.business.provider.model.UserCoinAddressResponse
import btok.business.provider.model.XbannerModelVo

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.module.BtokWalletInletParam
import com.velriro.base.module.GetAskData
import com.velriro.base.module.RedAnswerInfo
import com.velriro.base.module.RedPacketReceiveDetail
import com.velriro.base.module.RedpacketData
import com.google.gson.JsonElement

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONException

interface BusinessApiProvider : IProvider {
    companion object {
        private var instance: BusinessApiProvider? = null

        private fun getInstance(): BusinessApiProvider {
            // Only the first call navigates to the route; the result is cached in the companion
            // and returned afterwards. A null navigation result makes the cast throw and leaves
            // the field null for the next try.
            if (instance == null) {
                instance = ARouter.getInstance().build("/btokBusiness/businessHttpProvider")
                    .navigation() as BusinessApiProvider
            }
            return instance!!
        }

        fun get(): BusinessApiProvider {
            return getInstance()
        }
    }

    /**
     * 获取token
     */
    fun getUserToken(body: RequestBody): Observable<CheckPayPassAuth>

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo(telegramId: String): Observable<String>?


    fun addBlackGroupDbData(groupId: Long)
    /**
     * Unlike isBlackGroupFromNetwork below, this takes a nullable groupId and answers
     * synchronously with a Boolean instead of through an Observable.
     */
    fun isBlackGroupFromDb(groupId: Long?, needToast: Boolean): Boolean
    fun isBlackGroupFromNetwork(groupId: Long): Observable<Boolean>
    fun getPinGroups(pinType: String): Observable<GroupPinEntity>
    fun judgmentBlackGroupFromChatActivity(groupId: Long)
    fun isAceChannelMessageUpdate(chatId: Long)
    fun updateOrInsertAceGroupDb(groupId: Long, channelInviteKey: String, collect: Boolean)
    fun updateDidGroup(gid: Long, count: String)
    fun getAllAceChannelId(): List<Long>
    fun checkDidGroupUserJoin(systemInviteKey: String): Observable<DidCheckEntity>
    /**
     * Nullable return: callers must check for null before subscribing.
     */
    fun getGroupBaseInfo(groupId: Long): Observable<GroupBaseInfo>?
    fun updateDidGroupInviteKey(gid: Long)
    fun judgSpecialDidGroupApi(groupId: Long, isSpecial: Boolean, isAdmin: Boolean)
    /**
     * Takes six values and returns nothing, so no result or error reaches the caller through this
     * call.
     */
    fun reportNewDidGroup(
        didId: Long,
        limitBalance: String,
        groupName: String,
        limitType: String,
        inviteKey: String,
        tgGroupId: Long
    )

    fun getCoinAddress(coinName: String): Observable<UserCoinAddressResponse>

    fun getCoininfoByName(coinName: String): Observable<CoinInfoResponse>

    /**
     * Paged: the caller supplies pageNo and the loadMore flag on each call; this contract keeps no
     * paging state of its own.
     */
    fun getCoinChangeRecordList(coinName: String, pageNo: Int, loadMore: Boolean):
            Observable<TransactionRecordResponse>

    fun getAssetsAllList(): Observable<ReceiveAssetsListAllResponse>

    fun getAllBanlanceList(): Observable<CoinAddResponse>
    fun userDeleteAddress(addressId: String): Observable<JsonElement>

    /**
     * Returns a nullable Observable, unlike userDeleteAddress above, so callers must null-check it
     * before subscribing.
     */
    fun userAddAddress(
        address: String,
        remark: String,
        coinName: String,
        memo: String
    ): Observable<JsonElement>?

    fun getSearchCoinList(keyword: String): Observable<CoinAddResponse>
    fun getOutAddressList(coinName: String): Observable<OutAddressListResponse>
    /**
     * sendCodeToServer, sendOutToServer and sendPrepareData all take fromContract as their first
     * argument; the first two emit Any, so callers must cast what they get.
     */
    fun sendCodeToServer(fromContract: Boolean): Observable<Any>
    fun sendOutToServer(
        fromContract: Boolean,
        requestBody: RequestBody
    ): Observable<Any>

    fun sendPrepareData(fromContract: Boolean, coinName: String): Observable<OutPrepareData>
    fun getCoinListForRedPacket(body: RequestBody): Observable<List<CoinInfoBean>>
    fun sendRedEnvelope(body: RequestBody): Observable<AskRedpacketResult>
    fun getBillContent(mBillRequestID: String): Observable<BillDetailModel>

    /**
     * Returns Unit, so any result shows only through the implementation's side effects; phone may
     * be left out.
     */
    fun getWhereIp(phone: String = "")
    fun getJoinGroupUrl(): Observable<JoinGroupUrlEntity>
    fun judgeOpenDid(): Observable<Boolean>
    fun downLoadAdImage(lifecycleOwner: LifecycleOwner)
    fun getBusinessUrl(): Observable<String>
    fun getWalletBanlance(): Observable<BalanceSumEntityDto>
    fun cancelNftOperate(): Observable<String>
    fun getVertifyGroup(): Observable<GetGroupInfoResponse>
    fun walletRegisterCheck(): Observable<Int>

    fun checkThirdAddressStatus(): Observable<CheckThirdAddressStatus>

    fun checkAppUpdate(version: String): Observable<UpdateResponse>

    /**
     * Takes an UpdateResponse, the type checkAppUpdate emits, and answers synchronously.
     */
    fun isNeedShowUpdateDialog(bean: UpdateResponse): Boolean

    fun onApplicationForegroundStatusChanged(isForeground: Boolean)


    fun getReceivePage(body: RequestBody): Observable<RedPacketReceiveDetail>
    fun getFeiXHUrl(): String
    fun getFansHelpDocument(): String
    fun getDidBytgid(tgid: Long): Observable<DidInfoEntity>
    fun reportPinGroups(reportPinGroups: ReportPinGroups)

    fun getAuthorizationHost(): String

    fun getBtokWalletInletParam(): BtokWalletInletParam?

    fun getWhiteStatus(): Observable<JoinActionModule>

    fun getWalletBanlanceList(): Observable<BanlanceListEntity>

    fun sendPhoneCode(): Observable<JsonElement>

    fun googleCheckGetCode(nationCode: String, phoneNumber: String): Observable<String>

    /**
     * Emits DidDetailEntity for an Int id; BtokBusinessUiProvider's getDidDetailDataFormServer
     * calls it once per id in order and collects every item it emits.
     */
    fun getDidDetail(didId: Int): Observable<DidDetailEntity>

    fun getOfficialUrl(): String

    /**
     * Overloaded by the no-argument getMainHost below; both return the host as a plain String, not
     * a stream.
     */
    fun getMainHost(onlyOfficial: Boolean): String

    fun getMainHost(): String

    fun getMainHostWithPath(): String

    fun getDidLikeCount(didId: String): Observable<DidLikeCountEntity>

    fun getRedPacketConfig(body: RequestBody): Observable<RedPacketConfig>

    fun getCmsMainHost(): String

    fun getCmsDetailHost(): String

    fun getRedInfo(): Observable<Int>

    @Throws(JSONException::class)
    fun getRecommedGroup(
        page: Int,
        pageSize: Int,
        channel: Int
    ): Observable<BtokBaseResponse<RecommendGroupsModel>>

    fun getBtokHelpUrl(): String

    fun ifHasNftAvatar(): Observable<Boolean>

    fun isAceChannelGroup(chatId: Long): Boolean

    fun getSwapConfig(groupId: String): Observable<SwapConfigEntity>

    fun getAceH5Url(): Observable<String>

    fun onNetWorkConnectStatusChanged(networkInfo: NetworkInfo)

    fun getICmsMainHost(): String

    fun getAceLastMessage(): Observable<AceMessageModel>

    fun deleteRedIssue(body: RequestBody): Observable<JsonElement>

    fun getRedEnvelope(body: RequestBody): Observable<GetAskData>

    fun getMyPageBannerData(): Observable<List<XbannerModelVo>>

    fun getChatBannerData(): Observable<List<XbannerModelVo>>

    fun getBtokAndWalletWrapperIntent(context: Context): Intent

    /**
     * didId is an Int here as in getDidDetail, while tgId and groupId are Long; the emitted
     * DidLikeCountEntity is the same type getDidLikeCount returns.
     */
    fun likeAction(
        didId: Int,
        likeTime: Int,
        tgId: Long,
        groupId: Long
    ): Observable<DidLikeCountEntity>

    /**
     * The save below accepts a nullable key, while this read needs a non-null one.
     */
    fun getRentPhoneNumberStatus(key: String): Boolean
    fun saveRentPhoneNumberStatus(
        key: String?,
        rentSuccess: Boolean,
    )

    fun isRentNumberUrlAvailable(): Boolean

    fun isRentPhoneAvailable(): Boolean

    /**
     * Takes a no-argument lambda rather than a listener; the method itself returns nothing.
     */
    fun openChannelMarket(
        context: Context,
        function: () -> Unit
    )

    /**
     * Answers through a lambda taking a Boolean, the same shape as showRentNumberAgreementDialog
     * in BtokBusinessUiProvider.
     */
    fun showInstallInterceptDialog(activity: Activity, callBack: (Boolean) -> Unit)

    fun getRedPacketIssueRecord(body: RequestBody): Observable<List<QuestionHistoryBean>>

    fun getInfoByGroupId(groupId: Long): Observable<GroupDidInfoEntity>

    fun get0plusHost(): String
    /**
     * Returns Unit, unlike the black-group checks near the top that answer with a Boolean or
     * Observable<Boolean>.
     */
    fun getBlackGroup()
    fun queryQAInfo(body: RequestBody): Observable<RedAnswerInfo>
    fun getRedPackageBase(body: RequestBody): Observable<RedpacketData>
    fun getAdToken(merchantId: String, url: String): Observable<String>
}
