/*
 * Runs the app's start screen: it installs the system splash on API 31+, sorts the launch into
 * first install, upgrade or same build from a stored build number, and asks the presenter for the
 * service host config. When that config succeeds, it opens the main web socket, then either loads
 * a cached start ad or marks the ad step done, and tries the Telegram connection. An ad is shown
 * as an image or a video with a skip countdown. Skip, a click on the ad, the countdown ending, a
 * timer error, or Telegram success after the ad all lead to toLaunchActivity, which the launched
 * flag lets run only once.
 */
package com.velriro.business.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import btok.business.provider.BtokBusinessUiProvider
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.base.provider.ThirdSdkProvider
import com.velriro.base.util.CountTimeUtil
import com.velriro.base.util.SharePrefenceUtils
import com.velriro.business.api.UrlConfig
import com.velriro.business.databinding.StartPageActivityLayoutBinding
import com.velriro.business.module.StartAdModel
import com.velriro.business.presenter.BtokStartPagePresenter
import com.velriro.business.presenter.CommonConfigPresenter
import com.velriro.business.presenter.StartAdPresenter
import com.velriro.business.socket.WebSocketManager
import com.velriro.business.v2ray.MultiProcessV2ray
import com.h.android.HAndroid
import com.h.android.utils.OffRepeatClickUtil
import com.h.android.utils.ResourceUtil
import com.h.android.utils.SharePrefrenceUtil
import com.h.android.utils.view.ImageLoadUtil
import com.smarx.notchlib.NotchScreenManager
import com.telvetec.provider.TMessageProvider
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import java.net.URISyntaxException

class BtokStartPageActivity : BtokBaseActivity(), BtokStartPagePresenter.StartPageViewListener, StartAdPresenter.ViewListener, CommonConfigPresenter.ViewListener {
    private val presenter: BtokStartPagePresenter by lazy {
        BtokStartPagePresenter(this, this)
    }
    private val adPresenter: StartAdPresenter by lazy {
        StartAdPresenter(this, this)
    }
    /**
     * Nullable view binding, set in onCreate before any listener or callback uses it.
     */
    private var binding: StartPageActivityLayoutBinding? = null
    private var timerDispose: Disposable? = null
    /**
     * Countdown length in seconds; adImagePath sets it to 5 before starting the timer.
     */
    private var count = 3
    /**
     * Set once the ad step is over (skipped, clicked, timed out, absent or never loaded).
     * loadTelegramNetSuccess launches only when this is true.
     */
    private var adShowFinish = false
    private var loadTelegramSuccess = false
    private var curShowAdModel: StartAdModel? = null
    /**
     * 1 means no build was stored (first install), 2 means a stored build older than 655, and 0
     * means the same build or any other value.
     */
    private var typeInstall = 0
    /**
     * Makes toLaunchActivity run once, even though several paths (timer, skip, click, Telegram
     * callback) can call it.
     */
    private var launched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 31) {
            installSplashScreen()
        }
        // 设置刘海屏刘海绘制区域
        NotchScreenManager.getInstance().setDisplayInNotch(this)
        TMessageProvider.getInstance().initGoogleService()
        binding = StartPageActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        window.navigationBarColor = ContextCompat.getColor(this, com.velriro.business.R.color.w1)

        // -1 is the default when no build was ever stored.
        val lastBuild = SharePrefenceUtils.getInstance()
            .getInt("preference_last_app_build", -1)
        // Example: a stored build of 600 gives typeInstall 2. A stored 0 or 700 matches no branch,
        // so typeInstall stays 0 and INSTALL_TYPE keeps its earlier value.
        if (655 == lastBuild) {
            typeInstall = 0
            SharePrefrenceUtil.setTextValueSync("INSTALL_TYPE", 0)
        } else if (655 > lastBuild && lastBuild > 0) {
            typeInstall = 2
            SharePrefrenceUtil.setTextValueSync("INSTALL_TYPE", 2)
        } else if (-1 == lastBuild) {
            typeInstall = 1
            SharePrefrenceUtil.setTextValueSync("INSTALL_TYPE", 1)
        }
        // 仅首次安装时开启badge引导
        SharePrefenceUtils.getInstance().setBoolean("guide_my_badge_wall", typeInstall == 1)
        SharePrefenceUtils.getInstance().setBoolean("guide_chat_badge_send", typeInstall == 1)
        SharePrefenceUtils.getInstance().setBoolean("guide_chat_badge_wall", typeInstall == 1)

        // Cancelling the timer first stops the countdown from also reaching toLaunchActivity.
        binding?.skip?.setOnClickListener {
            HAndroid.cancelDisposable(timerDispose)
            adShowFinish = true
            toLaunchActivity(null)
        }

        binding?.adImageView?.setOnClickListener {
            adOnclick()
        }
        binding?.videoView?.apply {
            setClickable(false)
            // The listener returns true, so it consumes every touch on the video, and only
            // ACTION_UP counts as an ad click.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    adOnclick()
                }
                true
            }
        }
        // Success comes back through initServiceHostSuccess, which starts the rest of the flow.
        presenter.getServiceHostConfig(this)
    }

    private fun adOnclick() {
        if (OffRepeatClickUtil.ifCannotOnclick()) return
        // Clicks do nothing while no ad is shown or the ad has no link.
        if (curShowAdModel == null || curShowAdModel!!.link.isNullOrBlank()) return
        binding?.videoView?.stopPlayback()
        HAndroid.cancelDisposable(timerDispose)
        adShowFinish = true
        toLaunchActivity(curShowAdModel)
    }

    private fun toLaunchActivity(data: StartAdModel?) {
        if (launched) return
        launched = true
        TMessageProvider.getInstance().checkLanguage()
        val intent = Intent()
        if (null != data) {
            intent.putExtra("url", data.link)
            // These extras are set only when launching from an ad click.
            intent.putExtra("linkType", data.linkType as Serializable?)
        }
        // 强制到授权页
        if (SharePrefrenceUtil.getTextValueInteger("INSTALL_TYPE") == 1) {
            intent.setClass(this, AgreementActivity::class.java)
            startActivity(intent)
            finish()
            return
        }
        // The UM SDK is started only on the non-agreement path.
        ThirdSdkProvider.get()?.initUmSdk(application)
        intent.putExtra("fromIntro", true)
        BtokBusinessUiProvider.get().startWalletAndBtokActivity(this@BtokStartPageActivity, intent)
        finish()
    }

    private fun timerTaskStart(second: Int) {
        HAndroid.cancelDisposable(timerDispose)
        // Each tick passes the seconds left. A positive t updates the skip label, and zero or less
        // ends the ad step and launches.
        timerDispose = CountTimeUtil().start(second, object : CallBackSingleListener<Long> {
            override fun onResult(t: Long) {
                if (t > 0) {
                    binding?.skip?.let { view ->
                        view.text = "${ResourceUtil.getString(com.velriro.business.R.string.SplashSkip)}$t s"
                    }
                } else {
                    adShowFinish = true
                    toLaunchActivity(null)
                }
            }
        }).doOnError {
            adShowFinish = true
            toLaunchActivity(null)
        }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and the video so neither can act after the activity is gone.
        HAndroid.cancelDisposable(timerDispose)
        binding?.videoView?.stopPlayback()
    }

    @Throws(URISyntaxException::class)
    override fun initServiceHostSuccess() {
        WebSocketManager.INSTANCE.initSingleWebSocket(UrlConfig.mainHost, 0, "")
        // A first install shows no ad, so the Telegram callback can launch right away.
        if (typeInstall != 1) {
            adPresenter.getStartAdListFromCache()
        } else {
            adShowFinish = true
        }
        // The callback runs loadTelegramNetSuccess.
        MultiProcessV2ray.connectTelegramIfVpn(this){
            loadTelegramNetSuccess()
        }
        if (typeInstall == 1) {
            // 从Google获取注册来源参数
            presenter.getInstallParamsFromGoogle(this)
        }
    }

    override fun loadTelegramNetSuccess() {
        loadTelegramSuccess = true
        // While an ad is still showing, the launch waits for the timer, a skip or a click.
        if (adShowFinish) {
            toLaunchActivity(null)
        }
    }

    override fun adImagePath(adModel: StartAdModel) {
        val imagePath = adModel.imagePath
        // With no file to show, the ad step ends and the app launches at once.
        if (imagePath.isNullOrBlank()) {
            adShowFinish = true
            toLaunchActivity(null)
            return
        }
        curShowAdModel = adModel
        // An ad counts as a video if isVideo is true or the path ends in .mp4 in any case, for
        // example "ad.MP4".
        if (adModel.isVideo != true && !imagePath.lowercase().endsWith(".mp4")) {
            binding?.bgImg?.visibility = View.GONE
            ImageLoadUtil.loadFileImage(this, File(imagePath), binding?.adImageView)
        } else {
            binding?.let {
                it.videoView.visibility = View.VISIBLE
                it.adImageView.visibility = View.GONE
                it.videoView.setVideoPath(imagePath)
                it.videoView.start()
                // bgImg is hidden only when the first video frame renders, so the background stays
                // up until then.
                it.videoView.setOnPreparedListener { mp ->
                    mp.setOnInfoListener { mp, what, extra ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            binding!!.bgImg.visibility = View.GONE
                        }
                        return@setOnInfoListener true
                    }
                }
            }
        }

        // The label reads the skip text followed by "5 s" before the first tick arrives.
        count = 5
        binding?.let {
            it.brandLayout.visibility = View.VISIBLE
            it.skip.text = "${ResourceUtil.getString(com.velriro.business.R.string.SplashSkip)}$count s"
            it.skip.visibility = View.VISIBLE
            it.root.setBackgroundColor(ContextCompat.getColor(it.root.context, com.velriro.business.R.color.white))
        }
        timerTaskStart(count)
    }

    /**
     * These config callbacks are empty, so config results do not affect this screen.
     */
    override fun configLoadSuccess() {

    }

    override fun configLoadFail() {
    }

    override fun onPause() {
        super.onPause()
        // A video ad finishes the activity when it is paused; an image ad stays.
        val isFinishActivity = (curShowAdModel?.isVideo == true || curShowAdModel?.imagePath?.lowercase()?.endsWith(".mp4") == true)
        if (isFinishActivity) {
            finish()
        }
    }
}
