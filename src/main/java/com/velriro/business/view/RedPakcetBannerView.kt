/*
 * Shows a banner for the most recent stored red packet ad. It never changes its own visibility; it
 * reports VISIBLE or GONE to the host through a callback. showBannerRedPacket checks the time
 * window, whether this banner id is already stored as handled, and the finished flag. It then
 * either binds the view at once or, when a wallet login is stored locally, first asks the server
 * for the user's ad status. Clicks on the banner or its close button store the banner id, send a
 * log event and hide the banner. setVisibilityCallBack must run before any other method, because
 * the callback is lateinit.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import btok.business.provider.BtokBusinessProvider
import btok.business.provider.constant.AppConstant
import btok.business.provider.ui.RedPacketBannerViewVo

import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.R
import com.velriro.business.api.RedPacketAdService
import com.velriro.business.databinding.ViewRedPacketBannerLayoutBinding
import com.velriro.business.db.redpacketad.RedPacketBannerManager
import com.velriro.business.db.redpacketad.RedPacketUserManager
import com.velriro.business.dialog.BannerJoinGroupRedPacketDialog
import com.velriro.business.module.db.RedPacketAdUser
import com.velriro.business.module.db.RedPacketBanner
import com.velriro.business.provider.BtokBusinessProviderImpl
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.view.ImageLoadUtil
import com.telvetec.provider.TMessageUiProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RedPakcetBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),RedPacketBannerViewVo {

    private lateinit var mContext:Context
    /**
     * Set only through setVisibilityCallBack. Any show, dismiss or click path that runs before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var visibilityCallBack:CallBackSingleListener<Int>
    /**
     * Each new query overwrites this reference, so viewDestory can cancel only the latest one.
     */
    private var queryDisposable:Disposable?=null
    private var loginDisposable:Disposable?=null
    /**
     * Read again on every showBannerRedPacket call. It decides whether clicks must first run
     * autoLogin.
     */
    private var loginWalletFromLocal:Boolean=false
    private lateinit var binding: ViewRedPacketBannerLayoutBinding

    init {
        this.mContext=context
        initView(mContext)
    }

    private fun initView(context: Context){
        // Not attached here; the host adds the root returned by getView()
        binding=ViewRedPacketBannerLayoutBinding.inflate(LayoutInflater.from(context),this, false)
    }

    override fun showBannerRedPacket(){
        // Later code casts mContext to LifecycleOwner to bind the progress HUD. Returning here
        // keeps that cast from failing.
        if(mContext !is FragmentActivity){
            return
        }

        // Hiding first means every early return below leaves the banner hidden.
        visibilityCallBack.onResult(View.GONE)
        val recentData = RedPacketBannerManager.INSTANCE.getRecentData()
        val currentTimeMillis = System.currentTimeMillis()
        loginWalletFromLocal=BtokBusinessProviderImpl.get().isLoginWalletFromLocal()

        if(recentData ==null){
            return
        }

        //校验时间
        if((recentData.startTime?:0)<currentTimeMillis && ((recentData.endTime?:0)>currentTimeMillis)
            && !RedPacketUserManager.INSTANCE.judgeExistBannerId(recentData.bannerId?:0) && !recentData.finished){
            // Reached only when now is strictly between startTime and endTime, the banner id is
            // not yet stored, and the banner is not finished. A missing time counts as 0, so a
            // null endTime always fails. For example, startTime=1000 and endTime=null gives 0 >
            // now, which is false.
            if(!loginWalletFromLocal){
                loadRedPacketView(recentData,false)
            }else{
                userAdStatusFromNet(recentData,false,object :CallBackSingleListener<Boolean>{
                    override fun onResult(t: Boolean) {
                        loadRedPacketView(recentData,true)
                    }
                })
            }
        }
    }

    /**
     * On a true result it calls the listener. On false it stores the banner id, so later shows
     * skip it, and hides the banner without calling the listener. bannerId is narrowed with toInt,
     * and null becomes 0.
     */
    fun userAdStatusFromNet(recentData:RedPacketBanner,needProgress:Boolean,callBackSingleListener:CallBackSingleListener<Boolean>):Unit{
        var apiObservable =
            HApiManager.get().getApiService(RedPacketAdService::class.java)
                .queryUserAdStatusById(recentData.bannerId?.toInt() ?: 0)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        if(needProgress){
            // Only the click paths pass true. The first status check during show runs without a
            // HUD.
            apiObservable = apiObservable.compose(HAndroid.bindToProgressHud(mContext as LifecycleOwner))
        }

        // The error consumer is empty. A failed request never calls the listener, and during show
        // the banner stays hidden.
        queryDisposable =
            apiObservable.subscribe({ it ->
                if(it){
                    callBackSingleListener.onResult(true)
                }else{
                    val redPacketAdUser = RedPacketAdUser()
                    redPacketAdUser.bannerId=(recentData.bannerId ?: 0)
                    RedPacketUserManager.INSTANCE.storeData(redPacketAdUser)
                    visibilityCallBack.onResult(View.GONE)
                }
            }, { })
    }

    /**
     * 自动登录
     */
    fun autoLogin(): Observable<Boolean> {
        // filter drops false results, so subscribers run only after a successful wallet login.
        return BtokBusinessProvider.get().isLoginWallet(null).filter { it }.observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(mContext as LifecycleOwner))
    }

    /**
     * Not logged in: each click logs in, queries the status with a HUD, and acts only if the
     * server returns true. Logged in: the same actions run at once without network.
     */
    fun setOnClickListener(recentData:RedPacketBanner,isLogin:Boolean){
        if(!isLogin){
            binding.redPacketLayout.setOnClickListener {
                loginDisposable=autoLogin().subscribe {
                    userAdStatusFromNet(recentData,true,object :CallBackSingleListener<Boolean>{
                        override fun onResult(t: Boolean) {
                            val redPacketAdUser = RedPacketAdUser()
                            redPacketAdUser.bannerId=(recentData.bannerId ?: 0)
                            RedPacketUserManager.INSTANCE.storeData(redPacketAdUser)

                            report(recentData.bannerId?.toInt() ?: 0,"CLICK_BANNER")
                            // Records the banner type under its group key in a shared map. Null
                            // groupKey or type fall back to empty strings.
                            AppConstant.bannerRedPacketGroupLog[recentData.groupKey?:""]=recentData.type?:""
                            BannerJoinGroupRedPacketDialog.setRedPacketData(recentData)
                            // Opens the group only for a non-empty groupKey. The banner is hidden
                            // either way.
                            if(recentData.groupKey!=null && recentData.groupKey!!.isNotEmpty()){
                                TMessageUiProvider.getInstance().viewOnclickCaseUrl(recentData.groupKey,1,context)
                            }
                            visibilityCallBack.onResult(View.GONE)
                        }
                    })
                }
            }
            binding.close.setOnClickListener {
                loginDisposable=autoLogin().subscribe {
                    userAdStatusFromNet(recentData,true,object :CallBackSingleListener<Boolean>{
                        override fun onResult(t: Boolean) {
                            val redPacketAdUser = RedPacketAdUser()
                            redPacketAdUser.bannerId=(recentData.bannerId ?: 0)
                            RedPacketUserManager.INSTANCE.storeData(redPacketAdUser)
                            report(recentData.bannerId?.toInt() ?: 0,"CANCEL_RED")
                            visibilityCallBack.onResult(View.GONE)
                        }
                    })
                }
            }
        }else{
            binding.redPacketLayout.setOnClickListener {
                val redPacketAdUser = RedPacketAdUser()
                redPacketAdUser.bannerId=(recentData.bannerId ?: 0)
                RedPacketUserManager.INSTANCE.storeData(redPacketAdUser)
                report(recentData.bannerId?.toInt() ?: 0,"CLICK_BANNER")
                AppConstant.bannerRedPacketGroupLog[recentData.groupKey?:""]=recentData.type?:""
                BannerJoinGroupRedPacketDialog.setRedPacketData(recentData)
                if(recentData.groupKey!=null && recentData.groupKey!!.isNotEmpty()){
                    TMessageUiProvider.getInstance().viewOnclickCaseUrl(recentData.groupKey,1,context)
                }
                visibilityCallBack.onResult(View.GONE)
            }
            // Close stores the banner id just like a banner click, so a dismissed banner is never
            // shown again. It only reports CANCEL_RED instead.
            binding.close.setOnClickListener {
                val redPacketAdUser = RedPacketAdUser()
                redPacketAdUser.bannerId=(recentData.bannerId ?: 0)
                RedPacketUserManager.INSTANCE.storeData(redPacketAdUser)
                report(recentData.bannerId?.toInt() ?: 0,"CANCEL_RED")
                visibilityCallBack.onResult(View.GONE)
            }
        }
    }


    /**
     * The avatar loads with a corner radius of 2.5 and the default avatar drawable. Each call
     * replaces the click listeners with ones bound to this banner.
     */
    fun loadRedPacketView(recentData:RedPacketBanner,isLogin:Boolean){
        ImageLoadUtil.loadHttpImageNewWithRadius(
            binding.root.context,
            recentData.logoUrl,
            binding.avatar, 2.5f,true, R.drawable.defalut_user_avatar
        )
        binding.message.text=recentData.text
        setOnClickListener(recentData,isLogin)
        // Visibility is reported last, after the content and listeners are set.
        visibilityCallBack.onResult(View.VISIBLE)
    }

    override fun setVisibilityCallBack(callBackSingleListener: CallBackSingleListener<Int>) {
        this.visibilityCallBack=callBackSingleListener
    }

    override fun viewDestory() {
        // The report requests keep no Disposable, so they are not cancelled here.
        HAndroid.cancelDisposable(queryDisposable)
        HAndroid.cancelDisposable(loginDisposable)
    }

    override fun dismissBannerRedPacket() {
        visibilityCallBack.onResult(View.GONE)
    }

    /**
     * This root was inflated without attaching it to this FrameLayout. The host must add it
     * itself.
     */
    override fun getView(): View {
        return binding.root
    }

    /**
     * Fire-and-forget logging that sends the banner id and operation name. Both success and
     * failure are ignored.
     */
    fun report(bannerId:Int,operation:String){
        HApiManager.get()
            .getApiService(RedPacketAdService::class.java)
            .recordRedPacketAdLog(ParamPack.Builder().add("id",bannerId)
                .add("operation",operation).build())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }
}
