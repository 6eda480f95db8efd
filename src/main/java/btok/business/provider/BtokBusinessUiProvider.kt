/*
 * Declares the ARouter service contract for the business module's screens, dialogs and views, and
 * resolves one implementation lazily through get(). Most members take a Context and either open UI
 * or return a view-holder object for the caller to place. Its only default method,
 * getDidDetailDataFormServer, runs BusinessApiProvider's getDidDetail for each id one after
 * another with concatMap, so results keep the order of didIds, and gathers every emitted item into
 * a list. Any failing request replaces the whole list with local, dropping details already
 * fetched; an empty didIds gives an empty list, not local.
 */
package btok.business.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LifecycleOwner

import btok.business.provider.enums.WebViewFromWhereType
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

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.listener.CallBackSingleListener

import io.reactivex.Observable

interface BtokBusinessUiProvider : IProvider {
    companion object {
        private var instance: BtokBusinessUiProvider? = null

        private fun getInstance(): BtokBusinessUiProvider {
            // Only the first call navigates to the route; later calls return the cached object. A
            // null navigation result makes the cast throw, so the field stays null and the next
            // call retries.
            if (instance == null) {
                instance = ARouter.getInstance().build("/btokBusiness/ModuleUiRouter")
                    .navigation() as BtokBusinessUiProvider
            }
            return instance!!
        }

        fun get(): BtokBusinessUiProvider {
            return getInstance()
        }
    }

    fun bannerJoinGroupDialog(context: Context)
    fun toWebView(context: Context, url: String)

    /**
     * verifyPayPassword emits a Boolean and verifyPayPasswordCallPassword a String, while
     * toVerifyPassword returns nothing and is tied to the given LifecycleOwner instead.
     */
    fun verifyPayPassword(): Observable<Boolean>
    fun verifyPayPasswordCallPassword(): Observable<String>
    fun toVerifyPassword(lifecycleOwner: LifecycleOwner)

    fun disconnectSocketClient()
    /**
     * textSize is nullable, so callers may pass no size at all.
     */
    fun getDidDrawable(context: Context, text: String, textSize: Float?): Drawable
    fun addChanelQrcodeView(context: Context): View
    fun loginByQrQuick(context: Context)
    fun getNftAvatarDrawableAsyn(tgId: Long): Observable<BitmapDrawable>
    fun getDidTypeView(context: Context, chatId: Long): DidTypeVo
    fun getSpecialLoginBtn(
        context: Context,
        callBack: CallBackSingleListener<String>
    ): ChangeSpecialLoginBtnViewVo

    fun getNFTAdrawable(context: Context): NFTDrawableVo
    fun getLikeView(context: Context): LikeViewVo
    fun getRedPacketBannerView(context: Context): RedPacketBannerViewVo
    /**
     * groupId is a String here, while other members pass group ids as Long.
     */
    fun toBtokWallet(context: Context, groupId: String, swapAddr: String)
    fun homeTabView(context: Context, index: Int): HomeTabViewVo
    fun getAceView(context: Context): AceViewVo
    fun hotListContainerActivityView(context: Context): HotListContainerActivityVo
    fun foundActivityView(context: Context): FoundActivityVo
    fun topChannelView(context: Context): TopChannelViewVo
    /**
     * phoneNumber is passed as text; any result comes back only through callBack, since the method
     * itself returns nothing.
     */
    fun loginTypeChose(context: Context, phoneNumber: String, callBack: CallBackSingleListener<String>)
    fun showDidDialog(context: Context)
    fun translateView(
        context: Context,
        messageText: CharSequence,
        callBack: CallBackSingleListener<String>
    ): View

    /**
     * Takes a plain Kotlin lambda receiving a Boolean rather than the CallBackSingleListener used
     * by showSpecialLoginUserAgreementDialog and failCreateDidGroupDialog.
     */
    fun showRentNumberAgreementDialog(context: Activity, callBack: (Boolean) -> Unit)
    fun getEnhanceLoginEnable(): Boolean
    /**
     * Nullable result: callers must handle a missing URL for a group type.
     */
    fun getCovrlUrl(groupType: Int): String?
    fun startWalletAndBtokActivity(context: Context, intent: Intent)
    fun updateWalletAndBtokActivity(context: Context, intent: Intent)
    fun reTestCurrentHost()
    fun telegramActivityCreated(context: Context)
    fun contractBtokView(context: Context): ContractEmailViewVo

    fun toWebViewByRentNumberStage(context: Context, phoneNumber: String, pageType: String)

    fun onTelegramDataLoaded()
    fun showSpecialLoginUserAgreementDialog(
        context: Context,
        callBack: CallBackSingleListener<String>
    )

    fun launchActivityCreated(context: Context)
    fun launchActivityDestroy()

    fun channelActivityView(context: Context): ChannelActivityVo
    fun didGroupConditionView(context: Context): DidGroupViewVo
    fun resetChannelActivity()
    fun clearDidGroupConditionView()

    fun cancelNftDialogView(context: Context, tgId: Long, callBack: CallBackSingleListener<String>)
    fun afterLogin(context: Context)
    fun toStartPageActivity(context: Context, bundle: Bundle)
    fun loginTest(context: Context)
    fun loginByTelegram(context: Context)
    fun finishLoginByTelegram()
    fun toWebViewFromWhere(context: Context, url: String, fromWhere: WebViewFromWhereType)
    fun failCreateDidGroupDialog(
        context: Context,
        listener: CallBackSingleListener<String>
    )

    /**
     * The details of didIds as the server has them now, in that order; the details held locally
     * stand in for them when the server can't be reached.
     */
    fun getDidDetailDataFormServer(
        didIds: MutableList<Int>,
        local: MutableList<btok.business.provider.model.DidDetailEntity>
    ): io.reactivex.Single<MutableList<btok.business.provider.model.DidDetailEntity>> =
        Observable.fromIterable(didIds)
            .concatMap { BusinessApiProvider.get().getDidDetail(it) }
            .toList()
            .onErrorReturnItem(local)
}
