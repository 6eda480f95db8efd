/*
 * Implements the business UI provider that other modules reach through the router path, turning
 * interface calls into activities, dialogs, views and background data refreshes. Screens open by
 * Intent or router navigation, and password checks return Observables mapped from activity
 * results. Several views are kept in fields and handed back on later calls; each is cleared when
 * its hosting FragmentActivity is destroyed, so one provider instance outlives single screens.
 * Lifecycle hooks such as launchActivityCreated, telegramActivityCreated, afterLogin and
 * onTelegramDataLoaded start Rx chains that fetch remote config and store it in shared preferences
 * and AppConstant. Other methods, such as toWebViewByRentNumberStage, read those stored values
 * later.
 */
package com.velriro.business.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import btok.business.provider.BtokBusinessProvider
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.BusinessApiProvider
import btok.business.provider.BusinessConfigProvider
import btok.business.provider.BusinessReportApiProvider
import btok.business.provider.constant.AppConstant
import btok.business.provider.enums.WebViewFromWhereType
import btok.business.provider.model.ThirdUrlCommonConfigEntity
import btok.business.provider.model.ThirdUrlConfigParam
import btok.business.provider.model.TranslateConfig
import btok.business.provider.ui.AceViewVo
import btok.business.provider.ui.ChangeSpecialLoginBtnViewVo
import btok.business.provider.ui.ChannelActivityVo
import btok.business.provider.ui.ContractEmailViewVo
import btok.business.provider.ui.DidGroupViewVo
import btok.business.provider.ui.DidTypeVo
import btok.business.provider.ui.FoundActivityVo
import btok.business.provider.ui.HomeTabViewVo
import btok.business.provider.ui.HotListContainerActivityVo
import btok.business.provider.ui.LikeViewVo
import btok.business.provider.ui.NFTDrawableVo
import btok.business.provider.ui.RedPacketBannerViewVo
import btok.business.provider.ui.TopChannelViewVo
import btok.business.provider.view.DidDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.log.LogException
import com.velriro.base.module.BtokWalletInletParam
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.AppUtil
import com.velriro.business.R
import com.velriro.business.activity.BtokStartPageActivity
import com.velriro.business.activity.BtokWalletAndTgWrapperActivity
import com.velriro.business.activity.SpecialLoginCheckPasswordActivity
import com.velriro.business.activity.WebViewActivity
import com.velriro.business.api.ApiService
import com.velriro.business.api.DidApiService
import com.velriro.business.api.ace.AceDataManager
import com.velriro.business.api.did.DidDataManager
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.api.did.setDidPeriodTime
import com.velriro.business.api.monitor.HttpDog
import com.velriro.business.api.redpacketad.RedPacketAdDataManager
import com.velriro.business.db.VerifychatsManager
import com.velriro.business.db.ace.AceGroupDbManager
import com.velriro.business.db.common.CommonConfigDataManager
import com.velriro.business.db.redpacketad.RedPacketCoverManager
import com.velriro.business.dialog.BannerJoinGroupRedPacketDialog
import com.velriro.business.dialog.BusinessBaseDialog
import com.velriro.business.dialog.CancelNftDialog
import com.velriro.business.dialog.FailedCreateDidGroupDialog
import com.velriro.business.dialog.LoginByQRDialog
import com.velriro.business.dialog.LoginTypeDialog
import com.velriro.business.enums.VerifyType
import com.velriro.business.module.ConfigModule
import com.velriro.business.module.LoginTelegramConfig
import com.velriro.business.dialog.OpenWalletDialog
import com.velriro.business.enums.UserInfoVerificaStatus
import btok.business.provider.BtokBusinessRouter
import com.velriro.business.module.RentPhoneNumberEntity
import com.velriro.business.notification.model.EventB_QuitLoginByTgActivity
import com.velriro.business.notification.model.EventSwitchTab
import com.velriro.business.notification.model.EventWalletSwap
import com.velriro.business.repo.CoinDetailConfigRepo
import com.velriro.business.repo.CommonConfigRepo
import com.velriro.business.repo.JoinGroupUrlRepo
import com.velriro.business.repo.PasswordRepo
import com.velriro.business.repo.PublicConfigRepo
import com.velriro.business.repo.TranslateRepo
import com.velriro.business.socket.WebSocketManager
import com.velriro.business.util.BtokSharePreferencesUtil
import com.velriro.business.util.RentNumberUtils
import com.velriro.business.util.WebViewProxyUtils
import com.velriro.business.v2ray.MultiProcessV2ray
import com.velriro.business.view.AceDisplayView
import com.velriro.business.view.ChangeSpecialLoginBtnView
import com.velriro.business.view.ChannelActivityView
import com.velriro.business.view.ContractEmailView
import com.velriro.business.view.DidGroupConditionView
import com.velriro.business.view.DidTypeView
import com.velriro.business.view.FoundActivityView
import com.velriro.business.view.HexagonDrawable
import com.velriro.business.view.HomeTabView
import com.velriro.business.view.HotListContainerActivityView
import com.velriro.business.view.LikeView
import com.velriro.business.view.RedPakcetBannerView
import com.velriro.business.view.TopChannelView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.ResourceUtil
import com.h.android.utils.ScreenUtils
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import t.wallet.twallet.UiTarget
import t.wallet.twallet.activity.HalfScreenSwapFragmentActivity

/**
 * The route path here is the same string the companion navigates to, so ARouter builds this class
 * when the companion asks for that path.
 */
@Route(path = "/btokBusiness/ModuleUiRouter")
class BtokBusinessUiProviderImpl : BtokBusinessUiProvider {
     /**
      * Lazily holds one instance resolved through ARouter rather than constructed directly, so
      * callers reach the instance ARouter creates for this route.
      */
     companion object {
         /**
          * Stays null until the first get() call; after that, every call returns the same object.
          */
         private var instance: BtokBusinessUiProviderImpl? = null
         private fun getInstance(): BtokBusinessUiProviderImpl {
             // Only the first call navigates through ARouter. The cast assumes the route resolves
             // to this class.
             if (instance == null) {
                 instance = ARouter.getInstance().build("/btokBusiness/ModuleUiRouter").navigation() as BtokBusinessUiProviderImpl
             }
             return instance!!
         }
         fun get(): BtokBusinessUiProviderImpl {
             return getInstance()
         }
     }
    /**
     * Needs no setup, so the router's init callback does nothing here.
     */
    override fun init(context: Context?) {

    }

    /**
     * Starts the start page with the caller's extras copied onto the intent.
     */
    override fun toStartPageActivity(context: Context, bundle: Bundle) {
        val intent = Intent(context, BtokStartPageActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        context.startActivity(intent)
    }

    /**
     * Inflates the channel QR code layout with no parent, so the caller sizes it and attaches it
     * where it is shown.
     */
    override fun addChanelQrcodeView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.chanel_qr_code_view_layout, null)
    }

    /**
     * Runs a wallet auto-login only for a FragmentActivity that is not already logged into the
     * wallet locally. The subscription is bound to the activity, so it is disposed when the
     * activity ends.
     */
    private fun autoLoginWallet(context: Context) {
        if (context !is FragmentActivity) return
        // Skips the network auto-login when local state already shows a wallet login.
        if (BtokBusinessProviderImpl.get().isLoginWalletFromLocal()){
            return
        }
        PasswordRepo.autoLogin(context)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(context))
            .subscribe()
    }


    /**
     * Opens the password screen in verify-password mode with request code 100 and maps its result
     * to a Boolean: RESULT_OK gives true, any other result code gives false.
     */
    override fun verifyPayPassword(): Observable<Boolean> {
        val bundle = Bundle()
        // The verify screen reads this extra to pick its mode. Without it, the screen would not
        // know it is being asked to check the pay password.
        bundle.putSerializable("verifyCodeStyle", VerifyType.VerifyPassword)
        return HAndroid.startActivityForResult("/btokBusiness/VerifyPassword", bundle, 100)
            .map {
                if (it.resultCode == Activity.RESULT_OK) {
                    return@map true
                }
                return@map false
            }
    }

    /**
     * Same flow as verifyPayPassword, but emits the entered password instead of a flag. A
     * cancelled screen, or an OK result with no "password" extra, both emit an empty string, so
     * callers treat "" as not verified.
     */
    override fun verifyPayPasswordCallPassword(): Observable<String> {
        val bundle = Bundle()
        bundle.putSerializable("verifyCodeStyle", VerifyType.VerifyPassword)
        return HAndroid.startActivityForResult("/btokBusiness/VerifyPassword", bundle, 100)
            .map {
                if (it.resultCode == Activity.RESULT_OK) {
                    return@map it.data?.getStringExtra("password") ?: ""
                }
                return@map ""
            }
    }

    /**
     * Builds a one-row "translate" menu item that translates the full message text and passes the
     * result to callBack.
     */
    override fun translateView(
        context: Context, messageText: CharSequence, callBack: CallBackSingleListener<String>
    ): View {
        return TextView(context).apply {
            // One 18 dp value serves as both the horizontal padding and the gap between the icon
            // and the label.
            val padding = ScreenUtils.dip2px(18f)
            compoundDrawablePadding = padding
            // Fills the parent's width at a fixed 48 dp height. FrameLayout params assume the row
            // is added to a FrameLayout or a compatible parent.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(48f))
            setPadding(padding, 0, padding, 0)
            gravity = Gravity.CENTER_VERTICAL
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bytranslate, 0, 0, 0)
            setText(ResourceUtil.getString(R.string.chat_translate_item))
            setOnClickListener {
                // The message is read when the row is clicked, not when it is built, and the
                // translated text arrives through the callback.
                TranslateRepo.translateTo(messageText.toString(), callBack)
            }
        }
    }

    /**
     * One shared tab view reused across homeTabView calls. It is cleared on the hosting activity's
     * ON_DESTROY so a destroyed activity's context is not kept.
     */
    private var homeTabViewVo: HomeTabView? = null

    /**
     * Returns the shared tab view, building it on the first call. Its tab text is refreshed on
     * every call so the labels follow current resources.
     */
    override fun homeTabView(context: Context, index: Int): HomeTabViewVo {
        if (homeTabViewVo == null) {
            homeTabViewVo = HomeTabView(context)
        }
        homeTabViewVo!!.updateTabText()
        //选中特定index
        if (index>0){
            homeTabViewVo!!.setSelectIndex(index)
        }

        // Each call adds a new observer. Each one clears the shared view when this owner is
        // destroyed and then removes itself.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    homeTabViewVo = null
                    context.lifecycle.removeObserver(this)
                }
            })
        }
        return homeTabViewVo!!
    }
    /**
     * Ignores an empty URL. Otherwise it opens the web screen only from inside the proxy status
     * callback, so nothing starts if that callback never runs.
     */
    override fun toWebView(context: Context, url: String) {
        if (url.isEmpty()) return
        WebViewProxyUtils.getDAppProxyStatusByUrl(url) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
    /**
     * Like toWebView, but also passes a fromName extra so the web screen knows which entry point
     * opened it. There is no empty-URL check here.
     */
    override fun toWebViewFromWhere(
        context: Context,
        url: String,
        fromWhere: WebViewFromWhereType
    ) {
        WebViewProxyUtils.getDAppProxyStatusByUrl(url) {
            val intent = Intent(context, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putSerializable("fromName",fromWhere)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the rent-number page URL from the stored "rentPhoneWebUrl", which
     * telegramActivityCreated saves from the virtual_phone config. For example, a stored URL u
     * with phone 123 and page type buy opens "u?phoneNumber=123&pageType=buy". The raw values are
     * also passed as their own extras.
     */
    override fun toWebViewByRentNumberStage(context: Context, phoneNumber: String, pageType: String) {
        val rentUrl = BtokSharePreferencesUtil.getConfigContentStr("rentPhoneWebUrl")
        WebViewProxyUtils.getDAppProxyStatusByUrl(rentUrl) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", "$rentUrl?phoneNumber=$phoneNumber&pageType=$pageType")
            intent.putExtra("phoneNumber", phoneNumber)
            intent.putExtra("pageType", pageType)
            context.startActivity(intent)
        }
    }

    /**
     * Forwards the user's choice from the agreement dialog to callBack unchanged.
     */
    override fun showRentNumberAgreementDialog(context: Activity, callBack: (Boolean) -> Unit) {
        RentNumberUtils.showAgreementDialog(context) { callBack(it) }
    }

    /**
     * Runs when the launch activity is created: it checks contact invites, tries a wallet
     * auto-login, and loads the black-group list. The lifecycle-bound work runs only when the
     * context is a FragmentActivity.
     */
    override fun launchActivityCreated(context: Context) {
        TMessageProvider.getInstance().checkContactInvite()
        autoLoginWallet(context)
        if (context is FragmentActivity) {
            // Updates owned NFTs only when the wallet registration check returns a non-zero value,
            // meaning a wallet exists. A result of 0 stops the chain before the NFT request.
            BtokBusinessApiProviderImpl.get().walletRegisterCheck()
                .filter { it != 0 }
                .flatMap { NftDataManager.INSTANCE.updateOwnNft() }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(HAndroid.autoDisposable(context))
                .subscribe()
            // The user-info report is fired and not tracked, so it is not disposed with the
            // activity.
            BusinessReportApiProvider.get().reportUserInfo().subscribe()
        }
        BusinessApiProvider.get().getBlackGroup()
    }

    /**
     * Starts many independent config fetches on the io scheduler. Each one parses its own key and
     * stores the result, and they may finish in any order.
     */
    override fun telegramActivityCreated(context: Context) {
        RedPacketAdDataManager.INSTANCE.updateAdConfig()
        CommonConfigDataManager.INSTANCE.updateConfig(true)
            .subscribe()

        // Loads join-group URL data before the verified-group refresh below.
        JoinGroupUrlRepo.get().initJoinGroupData()

        getVertifyGroup()


        // The swap wallet inlet config is saved as parsed, with no null check.
        PublicConfigRepo.get().getData("swap_wallet_config")
            .map(PublicConfigRepo.ResponseCoverFunction(BtokWalletInletParam::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe { param ->
                BtokSharePreferencesUtil.saveSwapWalletInletConfig(param)
            }


        // Reads third_url_config into the google/trx/eth/ton shape. It saves only when the google
        // URL is non-empty; missing chain URLs are stored as "".
        PublicConfigRepo.get().getData("third_url_config")
            .map(PublicConfigRepo.ResponseCoverFunction(ThirdUrlConfigParam::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {

                if (it == null) {
                    return@subscribe
                }
                val googleUrl = it.google ?: ""
                val trxUrl = it.trx ?: ""
                val ethUrl = it.eth ?: ""
                val tonUrl = it.ton ?: ""
                if (googleUrl.isNotEmpty()) {
                    BtokSharePreferencesUtil.saveThirdUrlConfigEntity(googleUrl, trxUrl, ethUrl, tonUrl)
                }
            }

        // Saves error keys only when the config parsed to a non-null value.
        PublicConfigRepo.get().getData("error_key")
            .map(PublicConfigRepo.ResponseCoverFunction(ConfigModule::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {

                it?.let { config ->
                    BtokSharePreferencesUtil.saveErrorKeys(config)
                }

            }

        // Reads third_url_config a second time, this time into the btc/trx/eth/bnb/polygon/sol
        // shape for the recommend entry. It saves only when the btc URL is non-empty.
        PublicConfigRepo.get().getData("third_url_config")
            .map(PublicConfigRepo.ResponseCoverFunction(ThirdUrlCommonConfigEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {

                if (it == null) {
                    return@subscribe
                }
                val btcUrl = it.btc ?: ""
                val trxUrl = it.trx ?: ""
                val ethUrl = it.eth ?: ""
                val bnbUrl = it.bnb ?: ""
                val polUrl = it.polygon ?: ""
                val solUrl = it.sol ?: ""
                if (btcUrl.isNotEmpty()) {
                    BtokSharePreferencesUtil.saveThirdUrlRecommendConfigEntity(btcUrl, trxUrl, ethUrl, bnbUrl, polUrl, solUrl)
                }
            }

        PublicConfigRepo.get().getData("strategy_assistant_config")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (it == null) {
                    return@subscribe
                }
                // Inline is turned on only when the "inline" field equals 1. Any other number
                // stores false.
                val enable = it.asJsonObject.get("inline")
                BtokSharePreferencesUtil.saveInlineConfig(enable.asInt == 1)
            }

        //最大置頂数
        PublicConfigRepo.get().getData("max_pin")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe { pin ->
                val obj = pin.asJsonObject
                // Both fields are optional. For example, {"max_pin":30} sets the in-memory limit
                // to 30 but leaves the refresh time and the provider's pin count unchanged. A
                // response without max_pin resets the limit to 20.
                val maxPin = obj.get("max_pin")?.asInt
                val refreshTime = obj.get("refresh_time")?.asInt

                AppConstant.maxPinnedDialogsCount = maxPin ?: 20
                // The refresh time and the provider's limit are pushed only when both values are
                // present, so they are updated together.
                if (maxPin != null && refreshTime != null) {
                    AppConstant.pinRefreshTime = refreshTime
                    TMessageProvider.getInstance().setMaxPinCount(maxPin)
                }
            }

        //公共群
        PublicConfigRepo.get().getData("global_group_black_config")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Stores the "duration" field as a Long for the public-group black-list config.
                val time = it.asJsonObject.get("duration")
                BtokSharePreferencesUtil.saveBlackGroupConfig(time.asLong)
            }

        PublicConfigRepo.get().getData("did_wallet_connet_ttl")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Stores the "time" field as a Long, which sets how long the DID wallet connection
                // is shown.
                val time = it.asJsonObject.get("time")
                BtokSharePreferencesUtil.saveWalletShowTimeConfig(time.asLong)
            }

        PublicConfigRepo.get().getData("translate_config")
            .map(PublicConfigRepo.ResponseCoverFunction(TranslateConfig::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Both translate settings are overwritten on each config load, including with
                // whatever the parsed entity holds when a field is absent.
                AppConstant.translateJs = it.android_js
                AppConstant.onlyDidUser = it.did_user
            }

        PublicConfigRepo.get().getData("hidden_group")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonElement::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {
                // The "hidden" array is decoded as a list of Long group ids. The same list
                // replaces the in-memory ACE group ids and is saved to preferences.
                val hidden = it.asJsonObject.get("hidden")
                val ids: ArrayList<Long> = Gson().fromJson(
                    hidden, object : TypeToken<ArrayList<Long>>() {}.type
                )
                AceGroupDbManager.get().allAceGroupIds = ids
                BtokSharePreferencesUtil.saveAceHideGroup(ids)
            }

        // Saves four virtual-phone settings: the feature switch, the rent page URL read by
        // toWebViewByRentNumberStage, the entry switch, and the guide image URL.
        PublicConfigRepo.get().getData("virtual_phone")
            .map(PublicConfigRepo.ResponseCoverFunction(RentPhoneNumberEntity::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe{ res->
                res?.let {
                    BtokSharePreferencesUtil.saveConfigSwitch("virtual_phone", res.enable)
                    BtokSharePreferencesUtil.saveConfigContentStr("rentPhoneWebUrl",res.h5Url)
                    BtokSharePreferencesUtil.saveConfigSwitch("rentPhoneEntryEnable",res.entryEnable)
                    BtokSharePreferencesUtil.saveConfigContentStr("rentNumberGuideUrl",res.guideImgUrl)
                }
            }

        // Clearing first means repeated calls rebuild the map instead of piling up old entries.
        // Keys are two-letter language codes. Some map to themselves, such as "en" to "en", some
        // to other codes, such as "es" to "spa" and "ko" to "kor", and "uz" maps to "en".
        AppConstant.GooglebaiduLanguageMap.clear()
        AppConstant.GooglebaiduLanguageMap["en"] = "en"
        AppConstant.GooglebaiduLanguageMap["zh"] = "zh"
        AppConstant.GooglebaiduLanguageMap["ar"] = "ara"
        AppConstant.GooglebaiduLanguageMap["be"] = "bel"
        AppConstant.GooglebaiduLanguageMap["ca"] = "cat"
        AppConstant.GooglebaiduLanguageMap["hr"] = "hrv"
        AppConstant.GooglebaiduLanguageMap["cs"] = "cs"
        AppConstant.GooglebaiduLanguageMap["nl"] = "nl"
        AppConstant.GooglebaiduLanguageMap["fi"] = "fin"
        AppConstant.GooglebaiduLanguageMap["fr"] = "fra"
        AppConstant.GooglebaiduLanguageMap["de"] = "de"
        AppConstant.GooglebaiduLanguageMap["hu"] = "hu"
        AppConstant.GooglebaiduLanguageMap["id"] = "id"
        AppConstant.GooglebaiduLanguageMap["it"] = "it"
        AppConstant.GooglebaiduLanguageMap["ko"] = "kor"
        AppConstant.GooglebaiduLanguageMap["ms"] = "may"
        AppConstant.GooglebaiduLanguageMap["no"] = "nor"
        AppConstant.GooglebaiduLanguageMap["fa"] = "per"
        AppConstant.GooglebaiduLanguageMap["pl"] = "pl"
        AppConstant.GooglebaiduLanguageMap["pt"] = "pt"
        AppConstant.GooglebaiduLanguageMap["ru"] = "ru"
        AppConstant.GooglebaiduLanguageMap["sr"] = "srp"
        AppConstant.GooglebaiduLanguageMap["sk"] = "sk"
        AppConstant.GooglebaiduLanguageMap["es"] = "spa"
        AppConstant.GooglebaiduLanguageMap["sv"] = "swe"
        AppConstant.GooglebaiduLanguageMap["tr"] = "tr"
        AppConstant.GooglebaiduLanguageMap["uk"] = "ukr"
        AppConstant.GooglebaiduLanguageMap["uz"] = "en"
    }

    /**
     * Fills AppConstant.vertifyChats from the local table right away, so lookups work before the
     * network answers. It then replaces the table and the in-memory list with the server's
     * verified-group list on the main thread.
     */
    fun getVertifyGroup() {
        AppConstant.vertifyChats.clear()
        val chatIds = VerifychatsManager.get().getVerifyChatIds()
        for (entity in chatIds) {
            AppConstant.vertifyChats.add(entity.chatId)
        }
        // Errors pass through HAndroid.bindError() before observeOn. The subscriber itself only
        // handles successful responses.
        HApiManager.get().getApiService(ApiService::class.java)
            .getVertifyGroup(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .compose(HAndroid.bindError())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chatEntityList ->
                //先清空数据
                VerifychatsManager.get().clearAllData()
                // A null or empty response leaves the table cleared, and it returns before the
                // in-memory list is rebuilt.
                if (chatEntityList.isNullOrEmpty()) {
                    return@subscribe
                }
                VerifychatsManager.get().replaceAll(chatEntityList)
                // Rebuilds the in-memory ids from the table after replaceAll, so memory matches
                // what was stored.
                val chatIds = VerifychatsManager.get().getVerifyChatIds()
                AppConstant.vertifyChats.clear()
                AppConstant.vertifyChats.addAll(chatIds.map { it.chatId })
            }
    }

    /**
     * Runs only when the wallet is logged in locally. It takes the first verified address
     * returned, skips blank addresses, then sets the access token from it and saves it.
     */
    private fun userFirstAddress() {
        if (!BtokBusinessProviderImpl.get().isLoginWalletFromLocal()) return
        HApiManager.get().getApiService(DidApiService::class.java)
            .getListVerifyAddresses(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .filter { it.any() }
            .map {
                // Only the first address in the list is used; the Boolean is carried along in the
                // pair.
                Pair(it.first(), true)
            }
            .subscribeOn(Schedulers.io())
            .filter{
                it.first.address.isNullOrBlank().not()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                HApiManager.get().setAccessToken(it.first.token)
                BtokSharePreferencesUtil.saveUserAddress(it.first)
                // a DID generation that ended since it was last seen: its result, until confirmed (logId)
                if (it.first.status == "SUCCESS" || it.first.status == "FAILED") {
                    val bundle = Bundle()
                    bundle.putSerializable("ModuleEmptyRouter", if (it.first.status == "SUCCESS") BtokBusinessRouter.ModuleEmptyRouter.Type.DidSuccess else BtokBusinessRouter.ModuleEmptyRouter.Type.DidFail)
                    bundle.putString("logId", (it.first.logId ?: 0).toString())
                    ARouter.getInstance().build("/btokBusiness/empty").with(bundle).navigation()
                }

            }
            .filter {
                !it.second
            }
            .observeOn(Schedulers.io())
            .flatMap {
                val obj = ParamPack.Builder()
                    .add("address", it.first.address)
                HApiManager.get().getApiService(DidApiService::class.java)
                    .bindingUserAddress(obj.build() as ParamPack)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
    }

    /**
     * Returns one shared found-activity view. On reuse, it first detaches the view from its old
     * parent, because Android refuses to add a view that already has a parent.
     */
    override fun foundActivityView(context: Context): FoundActivityVo {
        if (context is FragmentActivity) {
            // Each call registers another ON_DESTROY observer on this activity. When the activity
            // is destroyed, the cached view is dropped.
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        foundActivity = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }

        if (foundActivity == null) {
            foundActivity = FoundActivityView(context)
        } else {
            foundActivity?.getView()?.parent?.let {
                (it as ViewGroup).removeView(foundActivity?.getView())
            }
        }

        return foundActivity!!
    }

    /**
     * Holds the found-activity view between calls. It is cleared when a registering activity is
     * destroyed.
     */
    private var foundActivity: FoundActivityVo? = null

    /**
     * Same reuse pattern as foundActivityView. A reused view also reloads its data, because it is
     * not rebuilt.
     */
    override fun hotListContainerActivityView(context: Context): HotListContainerActivityVo {
        if (context is FragmentActivity) {
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        hotListContainerActivity = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }

        if (hotListContainerActivity == null) {
            hotListContainerActivity = HotListContainerActivityView(context)
        } else {
            hotListContainerActivity?.getView()?.parent?.let {
                (it as ViewGroup).removeView(hotListContainerActivity?.getView())
            }
            hotListContainerActivity?.updateViewData()

        }

        return hotListContainerActivity!!
    }

    /**
     * Holds the hot-list container view between calls. It is cleared when a registering activity
     * is destroyed.
     */
    private var hotListContainerActivity: HotListContainerActivityVo? = null

    /**
     * Same reuse pattern as foundActivityView for the channel activity view. resetChannelActivity
     * also clears the cached view, so the next call builds a new one.
     */
    override fun channelActivityView(context: Context): ChannelActivityVo {
        if (context is FragmentActivity) {
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        channelActivity = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }

        if(channelActivity == null){
            channelActivity = ChannelActivityView(context)
        }else{
            channelActivity?.getView()?.parent?.let {
                (it as ViewGroup).removeView(channelActivity?.getView())
            }
        }

        return channelActivity!!
    }

    /**
     * Holds the channel activity view between calls. It is cleared on ON_DESTROY or by
     * resetChannelActivity.
     */
    private var channelActivity: ChannelActivityVo? = null

    override fun resetChannelActivity() {
        channelActivity = null
    }

    /**
     * Runs the post-login steps: contact invites, DID detail, the crash-report user id, and
     * join-group URL sync. Wallet auto-login, the user-info report and the black-group load run
     * after a one-second delay.
     */
    override fun afterLogin(context: Context) {
        context?.let { ctx ->
            TMessageProvider.getInstance().checkContactInvite()

            //请求did详情
            val didDataManager = DidDataManager()
            didDataManager.requestDidDetailInfo(null)

            // Tags crash reports with the current user id.
            LogException.setCrashReportUser(TMessageProvider.getInstance().tgId)

            // Waits one second on the io scheduler before running the deferred steps. The chain is
            // not bound to any lifecycle.
            Observable.just("delayThread").delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    autoLoginWallet(ctx)
                    BusinessReportApiProvider.get().reportUserInfo().subscribe()
                    BusinessApiProvider.get().getBlackGroup()
                }
                .subscribe()

            TMessageProvider.getInstance().syncJoinGroupUrl()
        }
    }

    /**
     * A null textSize falls back to 15f.
     */
    override fun getDidDrawable(context: Context, text: String, textSize: Float?): Drawable {
        return DidDrawable(context, text, textSize?:15f)
    }

    /**
     * Builds a new DID info dialog on each call. The confirm and cancel buttons are set after
     * show().
     */
    override fun showDidDialog(context: Context) {
        val businessBaseDialog = BusinessBaseDialog(context)
        if (businessBaseDialog.isShowing) {
            return
        }
        businessBaseDialog.show()
        businessBaseDialog
            .setDialogTitle("DID")
            .setDialogMessage(ResourceUtil.getString(R.string.did_info_07), null)
            .setConfirmButton(ResourceUtil.getString(R.string.did_info_08), object : BusinessBaseDialog.DialogViewListener {
                // Confirm only closes the dialog.
                override fun viewOnclick() {
                    businessBaseDialog.dismiss()
                }
            })
            .setCancelButton(ResourceUtil.getString(R.string.cancel), null)
    }

    /**
     * Stops the v2ray point and sends message code -1 with the device id over the websocket when
     * the launch activity is destroyed.
     */
    override fun launchActivityDestroy() {
        MultiProcessV2ray.stopV2rayPoint()
        WebSocketManager.INSTANCE.sendMessage(-1, AppUtil.getDeviceId(HAndroid.getApplication()))
        Log.i("MyWebSocketManager", "launchActivityDestroy stop websocket")
    }

    /**
     * Holds the most recently created like view. It is cleared when its activity is destroyed.
     */
    private var likeView: LikeViewVo? = null


    /**
     * Unlike the found-activity view, a new LikeView is built on every call and replaces the
     * cached one.
     */
    override fun getLikeView(context: Context): LikeViewVo {
        if (context is FragmentActivity) {
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        likeView = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }

        likeView = LikeView(context)
        return likeView!!
    }

    override fun topChannelView(context: Context): TopChannelViewVo {
        return TopChannelView(context)
    }


    /**
     * Builds a fresh DID type view for the given chat on every call.
     */
    override fun getDidTypeView(context: Context, chatId: Long): DidTypeVo {
        return DidTypeView(context, chatId)
    }

    /**
     * Holds the DID group condition view between calls. It is cleared on ON_DESTROY or by
     * clearDidGroupConditionView.
     */
    private var didGroupConditionView: DidGroupViewVo? = null

    /**
     * Same reuse pattern as foundActivityView: the first call builds the view, and later calls
     * detach the existing view from its parent and return it.
     */
    override fun didGroupConditionView(context: Context): DidGroupViewVo {

        if (context is FragmentActivity) {
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        didGroupConditionView = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }
        if (didGroupConditionView == null) {
            didGroupConditionView = DidGroupConditionView(context)
        }else{
            didGroupConditionView?.getView()?.parent?.let {
                (it as ViewGroup).removeView(didGroupConditionView?.getView())
            }
        }
        return didGroupConditionView!!
    }

    override fun clearDidGroupConditionView() {
        didGroupConditionView = null
    }

    /**
     * Shows the failed-group dialog, which reports back through the listener.
     */
    override fun failCreateDidGroupDialog(context: Context, listener: CallBackSingleListener<String>) {
        FailedCreateDidGroupDialog(context,listener).show()
    }

    /**
     * Holds the most recently created ACE view. It is replaced on every getAceView call.
     */
    private var aceView: AceViewVo? = null
    /**
     * Builds a new ACE display view on every call. The cached field is cleared when its activity
     * is destroyed.
     */
    override fun getAceView(context: Context): AceViewVo {
        if (context is FragmentActivity) {
            val obser = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        aceView = null
                    }
                }
            }
            context.lifecycle.addObserver(obser)
        }
        aceView = AceDisplayView(context)
        return aceView!!
    }


    /**
     * Returns a new hexagon drawable for NFT avatars each time.
     */
    override fun getNFTAdrawable(context: Context): NFTDrawableVo {
        return HexagonDrawable(context)
    }

    /**
     * Shows the cancel-NFT dialog for the given user id, which reports back through callBack.
     */
    override fun cancelNftDialogView(
        context: Context, tgId: Long,callBack: CallBackSingleListener<String>
    ) {
        val dialog = CancelNftDialog(context)
        dialog.setUserId(tgId)
        dialog.callback = callBack
        dialog.show()
    }

    /*tg拉取数据成功之后*/
    override fun onTelegramDataLoaded() {
        // Runs after the Telegram data has loaded. One DidDataManager is shared by the DID period,
        // public-group, DID detail and focus-group steps below.
        val didDataManager = DidDataManager()

        // The DID period config is cached to the database before being applied to the manager.
        PublicConfigRepo.get()
            .enableCacheTimeToDb()
            .getData("did_period")
            .map(PublicConfigRepo.ResponseCoverFunction(JsonObject::class.java))
            .subscribeOn(Schedulers.io())
            .subscribe {

                didDataManager.setDidPeriodTime(it)
            }

        /*更新本地所有公共群信息*/
        didDataManager.getAllPubGroupFromDb()
        // Runs after the public groups are read from the database.
        didDataManager.mapDidGroupKeytoServer()
        /*请求did详情*/
        didDataManager.requestDidDetailInfo(null)

        /*ACE list*/
        val aceDataManager = AceDataManager()
        // Loads every ACE channel.
        aceDataManager.getAllAceChannel()

        /*获取当前绑定的钱包地址*/
        userFirstAddress()
        /* update cache data */
        CoinDetailConfigRepo.get().getData().subscribe()

        // Refreshes online icon config.
        CommonConfigRepo.get().getIconOnline().subscribe()

        BusinessConfigProvider.get().getLikeConfig()

        // Owned NFTs are refreshed only when a local wallet login exists; NFT details are
        // refreshed in every case.
        if (BtokBusinessProvider.get().isLoginWalletFromLocal())
            NftDataManager.INSTANCE.updateOwnNft().subscribe()
        /*更新nft详情数据*/
        NftDataManager.INSTANCE.updateNftDetail()

        /*更新nft log 最大id*/
        NftDataManager.INSTANCE.getNftMaxLogId().subscribe()

        // A tgId that fails to parse falls back to 0L.
        val tgId = try {
            TMessageProvider.getInstance().tgId.toLong()
        }catch (e:Throwable){
            0L
        }
        NftDataManager.INSTANCE.getNftAvatarDrawable(tgId)

        // Clears the set of chat ids whose DID data has been loaded, so they can be loaded again.
        AppConstant.didLoadeChatids.clear()

        didDataManager.cancelFocusGroup()
    }

    override fun disconnectSocketClient() {
        Log.i("MyWebSocketManager", "disconnectSocketClient")
    }

    override fun contractBtokView(context: Context): ContractEmailViewVo {
        return ContractEmailView(context)
    }


    override fun getRedPacketBannerView(context: Context): RedPacketBannerViewVo {
        return RedPakcetBannerView(context)
    }

    /**
     * Shows the join-group red packet dialog only when red packet data is present.
     */
    override fun bannerJoinGroupDialog(context: Context) {
        if (BannerJoinGroupRedPacketDialog.getRedPacketData()==null) return
        BannerJoinGroupRedPacketDialog(context).show()
    }

    /**
     * Returns the recent cover image only when its scene bits overlap groupType and now lies
     * strictly between its start and end times. For example, scene 6 (binary 110) with groupType 2
     * gives 6 and 2 = 2, which matches, while groupType 1 gives 0 and returns null.
     */
    override fun getCovrlUrl(groupType: Int): String? {
        val data = RedPacketCoverManager.INSTANCE.getRecentData()
        if (data != null) {
            if (((data.scene ?: 0) and groupType) != 0) {
                val now = System.currentTimeMillis()
                // A missing start time counts as 0, so it always passes. A missing end time also
                // counts as 0 and never passes, so no URL is returned.
                if (data.startTime?:0L< now && data.endTime?:0L > now) {
                    return data.imageUrl
                }
            }
        }
        return null
    }

    /**
     * The verify screen opens only when the wallet registration check emits true. Without a
     * wallet (0) it is opened first: an anonymous number (+888) binds a real phone (the security
     * reminder in its bind-phone mode), any other gets the open-wallet prompt.
     */
    override fun toVerifyPassword(lifecycleOwner: LifecycleOwner) {
        BtokBusinessApiProviderImpl.get().walletRegisterCheck()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe{
                if (it != 0) {
                    ARouter.getInstance().build("/btokBusiness/VerifyPassword").navigation()
                } else if (TMessageProvider.getInstance().nationCode == "888") {
                    val bundle = Bundle()
                    bundle.putSerializable("ModuleEmptyRouter", BtokBusinessRouter.ModuleEmptyRouter.Type.UserInfoCheck)
                    bundle.putSerializable("userInfoModify", UserInfoVerificaStatus.BindPhoneModify)
                    ARouter.getInstance().build("/btokBusiness/empty").with(bundle).navigation()
                } else if (lifecycleOwner is Context) {
                    OpenWalletDialog(lifecycleOwner).show()
                }
            }
    }

    /**
     * Hands back the NFT avatar Observable unchanged.
     */
    override fun getNftAvatarDrawableAsyn(tgId: Long): Observable<BitmapDrawable> {
       return NftDataManager.INSTANCE.getNftAvatarDrawableAsyn(tgId)
    }


    /**
     * Only a FragmentActivity can start this, since the subscription is bound to it. The web
     * screen opens only when the login config's enable is exactly true, so false or null emits
     * nothing.
     */
    override fun loginByTelegram(context: Context) {
        (context as? FragmentActivity)?.let { owner ->
            PublicConfigRepo.get().getData("login_telegram_config")
                .map(PublicConfigRepo.ResponseCoverFunction(LoginTelegramConfig::class.java))
                .filter {
                    it.enable == true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(HAndroid.autoDisposable(owner))
                .subscribe{ config ->
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", config.url)
                    context.startActivity(intent)
                }
        }
    }

    /**
     * Shows the QR login dialog.
     */
    override fun loginByQrQuick(context: Context) {
        LoginByQRDialog(context).show()
    }

    /**
     * Posts an event with true to end the Telegram login activity.
     */
    override fun finishLoginByTelegram() {
        EventBusBtok.get().post(EventB_QuitLoginByTgActivity(true))
    }

    /**
     * Always posts a wallet-swap event first. With a wallet login, it opens the half-screen swap
     * with the group and contract extras; otherwise it posts EventSwitchTab(1, 1, true) instead.
     */
    override fun toBtokWallet(context: Context, groupId: String, contractStr: String) {

        Log.d("BtokBusinessUiProviderImplTag","toBtokWallet groupId is $groupId and contractStr is $contractStr")
        EventBusBtok.get().post(EventWalletSwap())
        if (UiTarget.isWalletLogin()){
            val intent = Intent(context, HalfScreenSwapFragmentActivity::class.java)
            intent.putExtra("groupId",groupId)
            intent.putExtra("contractStr",contractStr)
            context.startActivity(intent)
        }else{
            EventBusBtok.get().post(EventSwitchTab(1,1,true))
        }

    }

    /**
     * Shows the login type dialog for the given phone number; its callback receives the chosen
     * option.
     */
    override fun loginTypeChose(context: Context, phoneNumber:String,callBack: CallBackSingleListener<String>) {
        val headerView = LoginTypeDialog(context)
        headerView.callback = callBack
        headerView.mPhone = phoneNumber
        headerView.show()
    }
    /**
     * Builds the special-login switch button and connects its callback before returning it.
     */
    override fun getSpecialLoginBtn(context: Context,callBack: CallBackSingleListener<String>): ChangeSpecialLoginBtnViewVo {
        val view = ChangeSpecialLoginBtnView(context)
        view.setCallBack(callBack)
        return view
    }
    /**
     * Opens the special-login password check screen directly.
     */
    override fun loginTest(context: Context) {
        val intent = Intent(context, SpecialLoginCheckPasswordActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Reads the stored enhance-login switch.
     */
    override fun getEnhanceLoginEnable(): Boolean {
        return BtokSharePreferencesUtil.getEnhanceLoginSwitch()
    }

    override fun showSpecialLoginUserAgreementDialog(context: Context, callBack: CallBackSingleListener<String>) {
    }

    /**
     * Retargets the caller's intent at the wrapper activity, keeping its extras and flags, and
     * starts it.
     */
    override fun startWalletAndBtokActivity(context: Context, intent: Intent) {
        intent.setClass(context, BtokWalletAndTgWrapperActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Only changes the intent's target class to the wrapper activity; it does not start anything.
     */
    override fun updateWalletAndBtokActivity(context: Context, intent: Intent) {
        intent.setClass(context, BtokWalletAndTgWrapperActivity::class.java)
    }

    /**
     * Asks HttpDog to test only the current host.
     */
    override fun reTestCurrentHost() {
        HttpDog.onlyTestCurrentHost()
    }

}
