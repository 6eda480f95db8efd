/*
 * Exposes this module's network, database and preference operations to other modules through the
 * BusinessApiProvider contract, registered with ARouter under a route path. Most methods build
 * request fields (a ParamPack, a JSONObject or a RequestBody the caller made), fetch a service
 * interface from HApiManager, unwrap the BtokBaseResponse with BtokResponseFunction and subscribe
 * on the io scheduler. None of those chains call observeOn at the end, so callers receive results
 * on a background thread and must switch threads themselves before touching views. The remaining
 * methods hand work to UrlConfig, H5UrlConfig, data and database managers, ChannelUtils or
 * BtokSharePreferencesUtil. The only state held here is the cached instance in the companion
 * object.
 */
package com.velriro.business.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import btok.business.provider.BusinessApiProvider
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

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.module.BtokWalletInletParam
import com.velriro.base.module.GetAskData
import com.velriro.base.module.RedAnswerInfo
import com.velriro.base.module.RedPacketReceiveDetail
import com.velriro.base.module.RedpacketData
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.AppUtil
import com.velriro.base.util.TimezoneUtil
import com.velriro.business.activity.BtokWalletAndTgWrapperActivity
import com.velriro.business.api.ApiService
import com.velriro.business.api.BannerService
import com.velriro.business.api.CheckThirdAddressService
import com.velriro.business.api.DidApiService
import com.velriro.business.api.GetDidLikeCountService
import com.velriro.business.api.GroupApiService
import com.velriro.business.api.H5UrlConfig
import com.velriro.business.api.HotListDidDetailService
import com.velriro.business.api.LikeActionService
import com.velriro.business.api.NftApiService
import com.velriro.business.api.UrlConfig
import com.velriro.business.api.UserService
import com.velriro.business.api.WalletApiService
import com.velriro.business.api.ace.AceDataManager
import com.velriro.business.api.blackgroup.BlackGroupDataManager
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.db.ace.AceGroupDbManager
import com.velriro.business.db.ace.AceMessageDbManager
import com.velriro.business.db.did.MapGroupManager
import com.velriro.business.db.did.NftUserImageManager
import com.velriro.business.db.did.OwnNtfManager
import com.velriro.business.enums.BannerType
import com.velriro.business.module.AceHomeUrl
import com.velriro.business.module.UpdateDidSpecGroupRequest
import com.velriro.business.module.api.DidUserWalletParam
import com.velriro.business.module.updateListEntity
import com.velriro.business.notification.model.EventB_ForegroundStatus
import com.velriro.business.presenter.NftManagerPresenter
import com.velriro.business.presenter.StartAdPresenter
import com.velriro.business.repo.PublicConfigRepo
import com.velriro.business.socket.WebSocketManager
import com.velriro.business.util.BtokSharePreferencesUtil
import com.velriro.business.util.ChannelUtils
import com.google.gson.JsonElement
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.system.PhoneSystemUtil
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageResProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * The route string here must match the one built in get() below; ARouter looks the provider up by
 * this path, so changing one without the other makes the lookup fail.
 */
@Route(path = "/btokBusiness/businessHttpProvider")
class BtokBusinessApiProviderImpl : BusinessApiProvider {

    /**
     * Gives code that has no ARouter injection a way to reach the one provider instance that
     * ARouter creates for this route.
     */
    companion object {
        /**
         * Holds the instance after the first lookup so that later get() calls skip the ARouter
         * navigation.
         */
        private var provider: BtokBusinessApiProviderImpl? = null

        /**
         * The first call resolves the provider through ARouter's route table and casts the result
         * to this class. Every later call returns the cached reference without navigating again.
         */
        fun get(): BtokBusinessApiProviderImpl {
            if (provider == null) {
                provider = ARouter.getInstance().build("/btokBusiness/businessHttpProvider").navigation() as BtokBusinessApiProviderImpl
            }
            return provider!!
        }
    }

    /**
     * ARouter calls init when it creates the provider; nothing is set up here, because each method
     * fetches its service or manager when it is called.
     */
    override fun init(context: Context?) {
    }

    override fun getMainHostWithPath(): String {
        return UrlConfig.mainHostWithPath
    }

    override fun getMainHost(): String {
        return UrlConfig.mainHost
    }

    override fun getMainHost(onlyOfficial: Boolean): String {
        return UrlConfig.getMainHost(onlyOfficial)
    }

    override fun getICmsMainHost(): String {
        return UrlConfig.iCmsMainHost
    }

    override fun getCmsMainHost(): String {
        return UrlConfig.cmsMainHost
    }

    override fun getCmsDetailHost(): String {
        return UrlConfig.cmsDetailHost
    }

    /**
     * Compares the current language by identity against ApiLanguage.ZH, which is enough for an
     * enum constant. ZH gets feiXHUrl; any other language, including a null languageEntity, gets
     * the En variant.
     */
    override fun getFeiXHUrl(): String {
        return if (TMessageResProvider.getInstance()
                .languageEntity === ApiLanguage.ZH
        ) UrlConfig.feiXHUrl else UrlConfig.feiXHUrlEn
    }

    /**
     * Returns the En URL whatever the current language is, unlike the override above, which
     * chooses by language.
     */
    fun getFeiXHUrlEn(): String {
        return UrlConfig.feiXHUrlEn
    }

    override fun getAuthorizationHost(): String {
        return UrlConfig.authorizationHost
    }

    override fun getOfficialUrl(): String {
        return UrlConfig.officialHost
    }

    override fun get0plusHost(): String {
        return UrlConfig.get0plusHost()
    }

    /**
     * The two banner getters differ only in the BannerType value passed to getBannerData, which
     * sends it as the banner type.
     */
    override fun getMyPageBannerData(): Observable<List<XbannerModelVo>> {
        return getBannerData(BannerType.MypageBanner.value)
    }

    override fun getChatBannerData(): Observable<List<XbannerModelVo>> {
        return getBannerData(BannerType.ChatBanner.value)
    }

    /**
     * Sends a JSON body rather than a ParamPack. Returns the raw BtokBaseResponse wrapper without
     * BtokResponseFunction, so the caller must check the code and data itself.
     */
    override fun getRecommedGroup(
        page: Int,
        pageSize: Int,
        channel: Int
    ): Observable<BtokBaseResponse<RecommendGroupsModel>> {
        // Example: page=2, pageSize=20, channel=1 produces the body
        // {"pageNo":2,"pageSize":20,"channel":1}.
        val param = JSONObject()
        param.put("pageNo", page)
        param.put("pageSize", pageSize)
        param.put("channel", channel)
        val contentType = "application/json".toMediaTypeOrNull()
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getRecommedGroup(RequestBody.create(contentType, param.toString()))
            .subscribeOn(Schedulers.io())
    }


    override fun googleCheckGetCode(
        nationCode: String,
        phoneNumber: String
    ): Observable<String> {
        // The version comes from the installed app's version name, and the channel is always the
        // literal "googleplay", whatever store the app came from.
        val pack = ParamPack.Builder()
        val versionName = AppUtil.appVersionName(HAndroid.getApplication())
        pack.add("version", versionName)
        pack.add("channel", "googleplay")
        pack.add("phone", phoneNumber)
        pack.add("nationCode", nationCode)

        // The unwrapped payload is turned into a string with toString(), so the caller gets its
        // text form rather than a typed object.
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .googleCheckGetCode(pack.build())
            .map(BtokResponseFunction())
            .map { response -> response.toString() }
            .subscribeOn(Schedulers.io())
    }


    override fun getFansHelpDocument(): String {
        return H5UrlConfig.fansHelpDocument()

    }

    /**
     * Starts a fetch of the start-ad list through StartAdPresenter tied to the given lifecycle
     * owner. This method returns nothing, so the caller cannot observe the download.
     */
    override fun downLoadAdImage(lifecycleOwner: LifecycleOwner) {
        StartAdPresenter(lifecycleOwner, null).getStartAdListFromNet()
    }


    /**
     * Reads nationCode and phone from TMessageProvider when the method is called, not at
     * subscription. A missing value is sent as an empty string rather than dropped from the
     * request.
     */
    override fun refreshUserInfo(telegramId: String): Observable<String> {
        var nationCode =
            TMessageProvider.getInstance().nationCode
        if (nationCode == null) {
            nationCode = ""
        }
        var phone =
            TMessageProvider.getInstance().phoneNumber
        if (phone == null) {
            phone = ""
        }

        // Arguments go in the order telegramId, nationCode, phone, which differs from
        // walletRegisterCheck below; keep each order matched to its own service method. doOnError
        // only prints the stack trace, and the error still reaches the subscriber.
        return HApiManager.get()
            .getApiService(UserService::class.java)
            .refreshUserSalt(telegramId, nationCode, phone)
            .map(BtokResponseFunction(""))
            .map { result -> result.toString() }
            .doOnError ({ throwable -> throwable.printStackTrace() })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Uses the same null-to-empty handling for nationCode and phone as refreshUserInfo.
     */
    override fun walletRegisterCheck(): Observable<Int> {
        var nationCode =
            TMessageProvider.getInstance().nationCode
        if (nationCode == null) {
            nationCode = ""
        }
        var phone =
            TMessageProvider.getInstance().phoneNumber
        if (phone == null) {
            phone = ""
        }
        // Here phone is passed before nationCode, the reverse of refreshUserSalt.
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .walletRegisterCheck(phone, nationCode)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends merchantId as the appId field. subscribeOn comes before map here, which makes no
     * difference: the unwrap still runs on the io thread where the request emits.
     */
    override fun getAdToken(merchantId: String, url: String): Observable<String> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getAdToken(ParamPack.Builder().add("appId", merchantId).build())
            .subscribeOn(Schedulers.io())
            .map(
                BtokResponseFunction()
            )


    }

    /**
     * Shared by the two banner getters. toList() copies the unwrapped collection into a Kotlin
     * List before it is emitted.
     */
    private fun getBannerData(bannerType: String): Observable<List<XbannerModelVo>> {
        return HApiManager.get()
            .getApiService(BannerService::class.java)
            .getBannerData(bannerType)
            .map(BtokResponseFunction())
            .map { result -> result.toList() }
            .subscribeOn(Schedulers.io())
    }


    /**
     * The time zone and the VPN check are evaluated once, when this method builds the request.
     * Subscribing to the same Observable again reuses those values instead of reading them afresh.
     */
    override fun checkAppUpdate(version: String): Observable<UpdateResponse> {
        val timeZone = TimezoneUtil.getCurrentTimeZone()
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .checkUpdate(
                ParamPack.Builder().add("version", version).add("type", "ANDROID").add(
                    "timeZone", timeZone
                ).add("useVpn", PhoneSystemUtil.checkVPN()).add("ignoreGrayMode", false).build()
            )
            .map(
                BtokResponseFunction<UpdateResponse>()
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * The bill ID is sent under the field name sourceOrderCode.
     */
    override fun getBillContent(mBillRequestID: String): Observable<BillDetailModel> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getBillContent(
                ParamPack.Builder()
                    .add("sourceOrderCode", mBillRequestID)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends an empty ParamPack, so only whatever ParamPack.Builder adds itself goes out with the
     * request.
     */
    override fun getAssetsAllList(): Observable<ReceiveAssetsListAllResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getAssetsAllList(ParamPack.Builder().build())
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }


    /**
     * Uses the config key "join_group_global"; getBusinessUrl below uses the same pattern with
     * "business_url" and getCommonConfig.
     */
    override fun getJoinGroupUrl(): Observable<JoinGroupUrlEntity> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getJoinGroupUrl(
                ParamPack.Builder()
                    .add("key", "join_group_global")
                    .build()
            )
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * The config value is turned into a string with toString() after it is unwrapped.
     */
    override fun getBusinessUrl(): Observable<String> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getCommonConfig(
                ParamPack.Builder()
                    .add("key", "business_url")
                    .build()
            )
            .map(BtokResponseFunction())
            .map({ result -> result.toString() })
            .subscribeOn(Schedulers.io())
    }

    /**
     * The second map passes the unwrapped value through unchanged, only stating its element type
     * as BalanceSumEntityDto.
     */
    override fun getWalletBanlance(): Observable<BalanceSumEntityDto> {
        return HApiManager.get().getApiService(WalletApiService::class.java).totalBalance(
            ParamPack.Builder().build()
        ).map(BtokResponseFunction())
            .map<BalanceSumEntityDto>({ response -> response })
            .subscribeOn(Schedulers.io())
    }

    override fun getWalletBanlanceList(): Observable<BanlanceListEntity> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getWalletBalanceList(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * The red packet methods below forward a RequestBody the caller has already built. This class
     * adds no fields to it and only unwraps the response.
     */
    override fun getRedEnvelope(body: RequestBody): Observable<GetAskData> {
        return HApiManager.get().getApiService(WalletApiService::class.java).getRedEnvelope(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun queryQAInfo(body: RequestBody): Observable<RedAnswerInfo> {
        return HApiManager.get().getApiService(WalletApiService::class.java).queryQAInfo(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun getRedPackageBase(body: RequestBody): Observable<RedpacketData> {
        return HApiManager.get().getApiService(WalletApiService::class.java).getRedPackageBase(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }


    override fun getReceivePage(body: RequestBody): Observable<RedPacketReceiveDetail> {
        return HApiManager
            .get()
            .getApiService(WalletApiService::class.java)
            .getReceivePage(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * fromContract picks which endpoint gets the same request body: the contract submit endpoint
     * or the ordinary one. Both results are unwrapped as Any.
     */
    override fun sendOutToServer(
        fromContract: Boolean,
        requestBody: RequestBody,
    ): Observable<Any> {
        val interFace = HApiManager.get()
            .getApiService(ApiService::class.java)
        if (fromContract) {
            return interFace.sendContractOutSubmit(requestBody)
                .map(BtokResponseFunction<Any>())
                .subscribeOn(Schedulers.io())
        } else {
            return interFace.sendOutSubmit(requestBody)
                .map(BtokResponseFunction<Any>())
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Follows the same fromContract split as sendOutToServer, sending an empty ParamPack to the
     * contract or the ordinary code endpoint.
     */
    override fun sendCodeToServer(fromContract: Boolean): Observable<Any> {
        val param = ParamPack.Builder().build()
        val interFace = HApiManager.get()
            .getApiService(ApiService::class.java)
        if (fromContract) {
            return interFace.sendContractOutCode(param)
                .map(BtokResponseFunction<Any>())
                .subscribeOn(Schedulers.io())
        } else {
            return interFace.sendtOutCode(param)
                .map(BtokResponseFunction<Any>())
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Follows the same fromContract split, sending coinName to the matching prepare endpoint.
     */
    override fun sendPrepareData(fromContract: Boolean, coinName: String): Observable<OutPrepareData> {
        val param = ParamPack.Builder().add("coinName", coinName).build()
        val interFace = HApiManager.get()
            .getApiService(ApiService::class.java)
        if (fromContract) {
            return interFace.sendtContractOutPerpare(param)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        } else {
            return interFace.sendtOutPerpare(param)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        }

    }

    override fun getCoinListForRedPacket(body: RequestBody): Observable<List<CoinInfoBean>> {
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .getCoinListForRedPacket(body)
            .map(BtokResponseFunction())
            .map { response -> response.toList() }
            .subscribeOn(Schedulers.io())
    }

    override fun sendRedEnvelope(body: RequestBody): Observable<AskRedpacketResult> {
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .sendRedEnvelope(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }


    /**
     * The unwrapped numeric payload is turned into an Int with toInt().
     */
    override fun getRedInfo(): Observable<Int> {
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .getRedInfo(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .map { result -> result.toInt() }
            .subscribeOn(Schedulers.io())
    }



    override fun getRedPacketConfig(body: RequestBody): Observable<RedPacketConfig> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getRedPacketConfig(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun getUserToken(body: RequestBody): Observable<CheckPayPassAuth> {
        return HApiManager.get()
            .getApiService(UserService::class.java)
            .getUserToken(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun sendPhoneCode(): Observable<JsonElement> {
        return HApiManager.get()
            .getApiService(UserService::class.java)
            .sendPhoneCode()
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }




    override fun deleteRedIssue(body: RequestBody): Observable<JsonElement> {
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .deleteRedIssue(body)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())

    }

    override fun getRedPacketIssueRecord(body: RequestBody): Observable<List<QuestionHistoryBean>> {
        return HApiManager.get()
            .getApiService(WalletApiService::class.java)
            .getRedPacketIssueRecord(body).map(BtokResponseFunction())
            .map { response -> response.toList() }
            .subscribeOn(Schedulers.io())


    }

    override fun getCoininfoByName(coinName: String): Observable<CoinInfoResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getCoininfoByName(
                ParamPack.Builder()
                    .add("coinName", coinName)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * The server page number depends on loadMore. Example: pageNo=2 with loadMore=true sends 3,
     * while loadMore=false sends 0 whatever pageNo is. Callers therefore pass the last page they
     * loaded, and each page holds 10 rows.
     */
    override fun getCoinChangeRecordList(
        coinName: String,
        pageNo: Int,
        loadMore: Boolean
    ): Observable<TransactionRecordResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getCoinChangeRecordList(
                ParamPack.Builder()
                    .add("coinName", coinName)
                    .add("pageNo", if (loadMore) pageNo + 1 else 0)
                    .add("pageSize", 10)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getAllBanlanceList(): Observable<CoinAddResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getAllBanlanceList(
                ParamPack.Builder()
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getSearchCoinList(keyword: String): Observable<CoinAddResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getSearchList(
                ParamPack.Builder()
                    .add("search", keyword)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getCoinAddress(coinName: String): Observable<UserCoinAddressResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getCoinAddress(
                ParamPack.Builder()
                    .add("coinName", coinName)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getOutAddressList(coinName: String): Observable<OutAddressListResponse> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .getOutAddressList(
                ParamPack.Builder()
                    .add("coinName", coinName)
                    .build()
            )
            .map(
                BtokResponseFunction()
            ).subscribeOn(Schedulers.io())
    }

    override fun userDeleteAddress(addressId: String): Observable<JsonElement> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .userDeleteAddress(
                ParamPack.Builder()
                    .add("id", addressId)
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * memo is added only when it is not empty. An empty memo leaves the field out of the request
     * entirely instead of sending an empty string.
     */
    override fun userAddAddress(
        address: String,
        remark: String,
        coinName: String,
        memo: String
    ): Observable<JsonElement> {
        return HApiManager.get().getApiService(ApiService::class.java)
            .userAddAddress(
                ParamPack.Builder()
                    .add("address", address)
                    .add("remark", remark)
                    .add("coinName", coinName)
                    .apply {
                        if (memo.isNotEmpty()) {
                            add("memo", memo)
                        }
                    }
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getGroupBaseInfo(groupId: Long): Observable<GroupBaseInfo> {
        return HApiManager.get().getApiService(GroupApiService::class.java)
            .getGroupBaseInfo(ParamPack.Builder().add("groupId", groupId).build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun getVertifyGroup(): Observable<GetGroupInfoResponse> {
        return HApiManager.get()
            .getApiService(ApiService::class.java)
            .getVertifyGroup(
                ParamPack.Builder()
                    .build()
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    override fun getBtokHelpUrl(): String {
        return H5UrlConfig.helpUrl
    }

    override fun getDidBytgid(tgid: Long): Observable<DidInfoEntity> {
        return HApiManager.get().getApiService(DidApiService::class.java)
            .getInfoByTgid(tgid)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun getInfoByGroupId(groupId: Long): Observable<GroupDidInfoEntity> {
        return HApiManager.get().getApiService(DidApiService::class.java)
            .getInfoByGroupId(groupId)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Wraps the single ID in a JSON array under didIds, so the batch endpoint can serve one item.
     * If the returned list is empty, first() throws NoSuchElementException, which reaches the
     * subscriber as an error.
     */
    override fun getDidDetail(didId: Int): Observable<DidDetailEntity> {
        val jsonArray = JSONArray()
        jsonArray.put(didId)

        return HApiManager.get().getApiService(HotListDidDetailService::class.java)
            .hotListDidDetail(
                ParamPack.Builder()
                    .add("didIds", jsonArray)
                    .build()
            )
            .map(BtokResponseFunction())
            .map { result -> result.first() }
            .subscribeOn(Schedulers.io())
    }

    override fun getDidLikeCount(didId: String): Observable<DidLikeCountEntity> {
        return HApiManager.get().getApiService(GetDidLikeCountService::class.java)
            .getDidLikeCount(didId)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun checkThirdAddressStatus(): Observable<CheckThirdAddressStatus> {
        return HApiManager.get().getApiService(CheckThirdAddressService::class.java)
            .checkThirdAddress()
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    override fun getWhiteStatus(): Observable<JoinActionModule> {
        return HApiManager.get().getApiService(DidApiService::class.java)
            .canJoinAction()
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends didId, likeTime, groupId and tgId, and returns the unwrapped DidLikeCountEntity.
     */
    override fun likeAction( didId: Int, likeTime: Int, tgId: Long,
        groupId: Long): Observable<DidLikeCountEntity>  {

        return HApiManager.get().getApiService(LikeActionService::class.java)
            .likeAction(ParamPack.Builder()
                .add("didId", didId)
                .add("likeTime", likeTime)
                .add("groupId", groupId)
                .add("tgId", tgId)
                .build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())


    }

    /**
     * Starts DidDataManager's retrying report at once and returns nothing. The Disposable is not
     * kept, so the caller can neither observe nor cancel it.
     */
    override fun reportNewDidGroup(
        didId: Long,
        limitBalance: String,
        groupName: String,
        limitType: String,
        inviteKey: String,
        tgGroupId: Long,
    ) {
        DidDataManager().reportNewDidGroupRetry(
            didId, limitBalance, groupName, limitType, inviteKey, tgGroupId
        ).subscribe()
    }

    /**
     * The request is subscribed on io and each raw response is logged on the main thread.
     * Responses with null data are dropped, so in that case the Observable completes without
     * emitting. Unwrapping then moves back to io, where the subscriber receives the result.
     */
    override fun checkDidGroupUserJoin(systemInviteKey: String): Observable<DidCheckEntity> {
        return HApiManager.get().getApiService(GroupApiService::class.java)
            .telegramDidGroupUserJoinCheck(
                ParamPack.Builder()
                    .add("systemInviteKey", systemInviteKey)
                    .build()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->  Log.d("checkDidGroupUserJoin", response.toString())
            }
            .filter { response ->  response.data != null
            }
            .observeOn(Schedulers.io())
            .map(BtokResponseFunction())
    }

    override fun updateDidGroup(gid: Long, count: String) {
        // This sends a one-item batch for this group. The local limit is only updated when the
        // server accepts the request.
        val listEntity = updateListEntity("",count, gid)
        // The Disposable is not kept, so the request runs to the end even if the caller goes away.
        // A failure is only printed.
        HApiManager.get().getApiService(GroupApiService::class.java)
            .updateTelegramDidGroupBatch(
                ParamCover.objectToRequestBody(UpdateDidSpecGroupRequest(java.util.Collections.singletonList(listEntity)))
            ).map(BtokResponseFunction(JSONObject()))
            .subscribeOn(Schedulers.io())
            .subscribe({ MapGroupManager.INSTANCE.updateLimit(gid, count) }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Delegates to DidDataManager and subscribes right away; the result is not returned to the
     * caller.
     */
    override fun judgSpecialDidGroupApi(
        groupId: Long,
        notifyUser: Boolean,
        isAdmin: Boolean
    ) {
        DidDataManager()
            .judgSpecialDidGroup(groupId, notifyUser, isAdmin)
            .subscribe()
    }

    /**
     * Puts the single gid into a one-item list so that DidDataManager's batch filter handles just
     * this group. Subscribing is fire-and-forget.
     */
    override fun updateDidGroupInviteKey(gid: Long) {
        DidDataManager()
            .filterAllDidSpecGroup(arrayListOf(gid))
            .subscribe()
    }

    /**
     * Each black-group method creates a new BlackGroupDataManager. Nothing is cached on this
     * provider between calls.
     */
    override fun isBlackGroupFromDb(groupId: Long?, needToast: Boolean): Boolean {
        val blackGroupDataManager = BlackGroupDataManager()
        return blackGroupDataManager.isBlackGroupFromDb(groupId, needToast)
    }

    override fun isBlackGroupFromNetwork(groupId: Long): Observable<Boolean> {
        val blackGroupDataManager = BlackGroupDataManager()
        return blackGroupDataManager.isBlackGroupFromNetwork(groupId)
    }

    override fun addBlackGroupDbData(groupId: Long) {
        val blackGroupDataManager = BlackGroupDataManager()
        blackGroupDataManager.addBlackGroupDbData(groupId)
    }

    override fun judgmentBlackGroupFromChatActivity(groupId: Long) {
        val blackGroupDataManager = BlackGroupDataManager()
        blackGroupDataManager.judgmentBlackGroupFromChatActivity(groupId)
    }

    // ============ ACE Channel ============
    override fun isAceChannelMessageUpdate(chatId: Long) {
        // Builds the DB key as a string from chatId, for example -1001234 becomes "-1001234". A
        // new channel message fetch starts only when that group is marked as an ACE hidden group.
        if (AceGroupDbManager.get().isAceHideGroup("$chatId")) {
            AceDataManager().getChannelNewMessage()
        }
    }

    override fun isAceChannelGroup(chatId: Long): Boolean {
        return false
    }

    /**
     * Passes the group ID, invite key and collect flag on to a new AceDataManager, which writes
     * the ACE group row.
     */
    override fun updateOrInsertAceGroupDb(groupId: Long, channelInviteKey: String, collect: Boolean) {
        val aceDataManager = AceDataManager()
        aceDataManager.updateOrInsertAceGroupDb(groupId, channelInviteKey, collect)
    }

    override fun getAllAceChannelId(): List<Long> {
        val channelIds = ArrayList<Long>()
        return channelIds
    }

    // ============ PinGroup ============
    override fun getPinGroups(pinType: String): Observable<GroupPinEntity> {
        return HApiManager.get().getApiService(GroupApiService::class.java)
            .getPinGroups(ParamPack.Builder().add("pinType", pinType).build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Emits true when the user has at least one bound address and false when the list is empty.
     * The map sits after subscribeOn, so it runs on the io thread.
     */
    override fun judgeOpenDid(): Observable<Boolean> {
        return HApiManager.get().getApiService(DidApiService::class.java)
            .getListBindAddresses()
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .map{ response-> response.isNotEmpty()}
    }

    override fun getAceLastMessage(): Observable<AceMessageModel> {
        // The message count is read from the database on the io scheduler. When the count is 0 the
        // observable completes without emitting; otherwise the newest message comes with it.
        return Observable.fromCallable { AceMessageDbManager.get().get().count() }
            .filter { count -> count > 0 }
            .map{count -> AceMessageDbManager.get().getMessageByMessageIdDesc().let { AceMessageModel(it?.message, it?.coinDisplayName, it?.type, count) } }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Reads the "ace_home_url" public config and converts it to AceHomeUrl. Any error becomes
     * AceHomeUrl(""), so the caller gets an empty string instead of onError. No scheduler is set
     * here, so the chain runs wherever PublicConfigRepo's Observable emits.
     */
    override fun getAceH5Url(): Observable<String> {
        return PublicConfigRepo
            .get().getData(
                "ace_home_url",

            ).map(
                PublicConfigRepo.ResponseCoverFunction(
                    AceHomeUrl::class.java
                )
            ).onErrorReturnItem(AceHomeUrl(""))
            .map { it.url }
    }

    /**
     * Creates a new BlackGroupDataManager and calls its getBlackGroup; this method returns
     * nothing.
     */
    override fun getBlackGroup() {
        val blackGroupDataManager = BlackGroupDataManager()
        blackGroupDataManager.getBlackGroup()
    }

    /**
     * Serializes the whole ReportPinGroups object into the request body. The call is
     * fire-and-forget and passes through HAndroid.bindError before subscribing.
     */
    override fun reportPinGroups(reportPinGroups: ReportPinGroups) {
        HApiManager.get().getApiService(GroupApiService::class.java)
            .reportPinGroups(
                ParamCover.objectToRequestBody(
                    reportPinGroups
                )
            )
            .map(
                BtokResponseFunction<Any>()
            )
            .compose(
                HAndroid.bindError<Any>()
            )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * fromCallable defers the database query until subscription. No subscribeOn is set here, so
     * the caller chooses the thread the query runs on.
     */
    override fun ifHasNftAvatar(): Observable<Boolean> {
        return Observable.fromCallable { OwnNtfManager.INSTANCE.queryAll() }
            .map { result -> result.isNotEmpty()}
    }

    /**
     * Sends the CANCEL operation first. Only after it succeeds does it clear the current user's
     * cached NFT drawable and stored image, then re-query that user's NFTs and save them. If the
     * cancel fails, neither the caches nor the query are touched.
     */
    override fun cancelNftOperate(): Observable<String> {
        return HApiManager.get().getApiService(NftApiService::class.java)
            .nftOperate(
                ParamPack.Builder()
                    .add("operateType",NftManagerPresenter.Operate.CANCEL)
                    .build()
            )
            .map(BtokResponseFunction())
            .doOnNext {
                // A tgId that cannot be parsed as a Long becomes 0, so the cache removal targets
                // the ID 0 instead of throwing.
                val id: Long = runCatching { (TMessageProvider.getInstance().tgId.toLong()) }.getOrDefault(0L)
                NftDataManager.INSTANCE.removeDrawableCache(id)
                NftUserImageManager.instance.removeUserNftImage(arrayListOf(id))
            }
            .flatMap {
                // The user ID is read and parsed again here, with the same fallback to 0, for the
                // follow-up query.
                val id: Long = runCatching { (TMessageProvider.getInstance().tgId.toLong()) }.getOrDefault(0L)
                HApiManager.get().getApiService(NftApiService::class.java)
                    .queryUserNft(
                        ParamCover
                            .objectToRequestBody(
                                DidUserWalletParam(arrayListOf(id))
                            )
                    )
                    .map(BtokResponseFunction())
                    .doOnNext {

                        // The spread operator passes each returned entity to updateEntity as a
                        // separate vararg argument.
                        NftUserImageManager.instance.updateEntity(*it.toTypedArray())
                    }
                    .map{ result -> result.toString()
                    }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * The groupId string is passed to the swap config service call as it is.
     */
    override fun getSwapConfig(groupId: String): Observable<SwapConfigEntity> {
        return HApiManager.get().getApiService(GroupApiService::class.java)
            .getSwapConfig(
                groupId
            )
            .map(
                BtokResponseFunction()
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * Reads the saved swap wallet inlet config from preferences; the result may be null when
     * nothing is stored.
     */
    override fun getBtokWalletInletParam(): BtokWalletInletParam? {
        return BtokSharePreferencesUtil.getSwapWalletInletConfig()
    }

    /**
     * Forwards connectivity changes to the socket manager so it can react to the new NetworkInfo.
     */
    override fun onNetWorkConnectStatusChanged(networkInfo: NetworkInfo) {
        WebSocketManager.INSTANCE.onNetWorkConnectStatusChanged(networkInfo)
    }

    /**
     * Posts the foreground flag as an event on EventBusBtok, so registered subscribers are told
     * instead of being called directly.
     */
    override fun onApplicationForegroundStatusChanged(isForeground: Boolean) {
        EventBusBtok.get().post(EventB_ForegroundStatus(isForeground))
    }

    /**
     * The default lambda is passed unchanged to ChannelUtils, which decides whether to call it.
     */
    override fun openChannelMarket(context: Context, default: () -> Unit) {
        ChannelUtils.openChannelMarket(context, default)
    }

    override fun isNeedShowUpdateDialog(bean: UpdateResponse): Boolean {
        return ChannelUtils.isNeedShowUpdateDialog(bean)
    }

    /**
     * ChannelUtils shows the dialog for the given activity and reports the user's choice through
     * callBack.
     */
    override fun showInstallInterceptDialog(activity: Activity, callBack: (Boolean) -> Unit) {
        ChannelUtils.openInstallConfirmDialog(activity, callBack)
    }

    /**
     * Reads the "virtual_phone" config switch from preferences.
     */
    override fun isRentPhoneAvailable(): Boolean {
        return BtokSharePreferencesUtil.getConfigSwitch("virtual_phone")
    }

    override fun saveRentPhoneNumberStatus(key: String?, rentSuccess: Boolean) {
        // A null key returns early, and nothing is saved. getRentPhoneNumberStatus reads the value
        // back with the same key.
        BtokSharePreferencesUtil.saveConfigSwitch(key ?: return, rentSuccess)
    }

    override fun getRentPhoneNumberStatus(key: String): Boolean {
        return BtokSharePreferencesUtil.getConfigSwitch(key)
    }

    override fun isRentNumberUrlAvailable(): Boolean {
        // Counts as available only when the stored "rentPhoneWebUrl" value is neither null nor
        // empty.
        val url = BtokSharePreferencesUtil.getConfigContentStr("rentPhoneWebUrl")
        return !url.isNullOrEmpty()
    }

    override fun getWhereIp(phone: String) {
    }

    /**
     * Builds an explicit intent for the wrapper activity with no extras or flags. A caller
     * starting it from a non-Activity context must add FLAG_ACTIVITY_NEW_TASK itself.
     */
    override fun getBtokAndWalletWrapperIntent(context: Context): Intent {
        val intent =
            Intent(context, BtokWalletAndTgWrapperActivity::class.java)
        return intent
    }
}
