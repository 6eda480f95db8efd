/*
 * Shows a waiting screen while a DID is generated through a wallet connection, identified by the
 * connectId extra, and can open the wallet app first. onCreate starts three things in order: a
 * spinning icon, a per-second countdown, and a poll that asks DidQuickGenerateRepo for the wallet
 * connection list every five seconds. Each list that reaches getWalletConnectList is scanned for
 * the entry matching connectId. A terminal status shows a result dialog, sets haveResult, and
 * stops the poll, the spinner and the countdown; if the countdown ends first, a failure dialog
 * appears instead. Dialog buttons ask the repo to cancel or close the connection, and the repo's
 * success callbacks navigate to the DID manager route and finish.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.databinding.ActivityDidQuickingBinding
import com.velriro.business.dialog.AddressVerificationFailedDialog
import com.velriro.business.dialog.CustomizeHintDialog
import com.velriro.business.dialog.DidGeneratedResultDialog
import com.velriro.business.module.WalletConnectModel
import com.velriro.business.module.WalletConnectStatusModel
import com.velriro.business.module.WalletItemInfoModel
import com.velriro.business.repo.DidQuickGenerateRepo
import com.velriro.business.util.BtokSharePreferencesUtil
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @Description: DID 赋权中
 */
@Route(path = "/btokBusiness/didQuickGenerated")
class DidQuickingActivity : BtokBaseActivity(), DidQuickGenerateRepo.DidQuickGenerateListener {

    /**
     * Id of the connection this screen waits for. It comes from the intent and is 0 when the extra
     * is absent; it is matched against each polled entry's id and passed to every cancel and close
     * call.
     */
    private var connectId = 0
    /**
     * Polling subscription from startTimerQueryData; cancelled when a terminal status arrives or
     * when the countdown completes.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Countdown subscription from startTimerUi; disposing it on a terminal status means its
     * doOnComplete handler, and so the timeout dialog, does not run afterwards.
     */
    private var timerUiDisposable: Disposable? = null
    /**
     * Set once a terminal status is seen or the countdown ends; blocks duplicate dialogs from later polls and the
     * timeout failure dialog.
     */
    private var haveResult = false

    private lateinit var rotateAnimation: RotateAnimation
    private lateinit var binding: ActivityDidQuickingBinding
    /**
     * Chooses between AddressVerificationFailedDialog and the generic failure dialog for
     * VERIFY_FAILED and for CONNECT_REJECTED with an address; defaults to true when the extra is
     * missing.
     */
    private var haveBindAddress = false

    /**
     * Package of the wallet app, used by onlyEvokeWallet to launch it.
     */
    private var  walletPacketName = ""

    /**
     * Created on first use, with this activity passed for both constructor arguments; the activity
     * implements the repo's listener interface.
     */
    private val didQuickGenerateRepo: DidQuickGenerateRepo by lazy {
        DidQuickGenerateRepo(
            this,
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDidQuickingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are read before the timers start, because the polling handler and the dialogs
        // depend on connectId and haveBindAddress.
        connectId = intent.getIntExtra("connectId", 0)
        haveBindAddress = intent.getBooleanExtra("haveBindAddress", true)
        walletPacketName = intent.getStringExtra("walletPacketName") ?: ""

        binding.toolBar.setTitle(
            ResourceUtil.getString(R.string.did_generating),
            color = R.color.a2
        )

        // Order matters: startTimerUi sets the countdown label at once, and the first poll only
        // happens one second later.
        setAnimation()
        startTimerUi()
        startTimerQueryData()

        binding.toolBar.addLeftIcon(
            R.drawable.wallet_login_colse,
            listener = object : BtokToolBar.ViewOnclickListener {
                override fun onViewOnclick(view: View) {
                    showQuitDialog()
                }
            })

        // Builds two runs from string resources as HTML font tags, the first in colour a2 and the
        // second in a1.
        val continueSign =
            "<font color = '${resources?.getColor(R.color.a2)}'>${ResourceUtil.getString(R.string.did_quick_gen_hint_1)}</font>" +
                    "<font color = '${resources?.getColor(R.color.a1)}'>${ResourceUtil.getString(R.string.did_quick_gen_hint_2)}</font>"
        // HTML collapses raw newlines, so they are turned into <br> to keep the line breaks from
        // the resources.
        val continueSignResult = continueSign.replace("\n", "<br>")
        binding.continueSign.text = Html.fromHtml(continueSignResult)

        // Tapping the hint launches the installed wallet again by package name.
        binding.continueSign.setOnClickListener {
            onlyEvokeWallet()
        }
        jumpToWallet()
    }

    /**
     * 是否拉起钱包
     */
    private fun jumpToWallet(){
        val walletUrl = intent.getStringExtra("jumpWalletUrl")
        // Acts only when the screen was opened from the quick-generate dialog. In the new flow it
        // opens jumpWalletUrl with ACTION_VIEW; otherwise it launches the wallet by package.
        if (intent.getBooleanExtra("fromDidQuickGenerateDialog",false)) {
            if (intent.getBooleanExtra("isNew",false)) {
                val action = Intent.ACTION_VIEW
                // This local intent shadows the activity's intent property for the rest of the
                // block.
                val intent = Intent(action)
                val data = Uri.parse(walletUrl)
                intent.data = data
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app handles the URL, so the screen stays open and keeps polling.
                    return
                }
            }else{
                onlyEvokeWallet()
            }
        }
    }

    /**
     * 按包名拉起已安装的钱包应用
     */
    private fun onlyEvokeWallet() {
        // If the wallet is not installed, getPackageInfo throws NameNotFoundException, which is
        // swallowed so the screen simply stays.
        try {
            val pkgManager: PackageManager = this.packageManager
            val packageInfo: PackageInfo =
                pkgManager.getPackageInfo(walletPacketName, 0)

            val appPackageName: String = packageInfo.packageName //拿到包名
            val intent: Intent? = packageManager.getLaunchIntentForPackage(appPackageName)
                startActivity(intent)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
    }
    /**
     * 每5s轮询查询钱包连接状态
     */
    private fun startTimerQueryData() {
        // The first query runs after 1 second and then every 5 seconds (1s, 6s, 11s, ...). Each
        // tick is observed on the main thread, so the repo call starts there.
        timerDisposable = Observable.interval(1, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable<Long>(this))
            .subscribe {
                didQuickGenerateRepo.walletConnectList()
            }
    }

    private fun showQuitDialog() {
        // Confirm cancels the connection with the jump flag set, and canelConnectSuccess handles
        // the outcome. Close does nothing, so the screen keeps waiting.
        CustomizeHintDialog(this,
            ResourceUtil.getString(R.string.did_generating),
            ResourceUtil.getString(R.string.did_generating_quit),
            ResourceUtil.getString(R.string.did_generating_quit_ok),
            object : CustomizeHintDialog.ClickListener {
                override fun clickConfirm() {
                    didQuickGenerateRepo.canelConnect(connectId, true)
                }

                override fun clickClose() {
                }
            }, true).apply {
            show()
        }
    }

    private fun startTimerUi() {
        // The config is divided by 1000, treating it as milliseconds: 60000 gives 60, which is
        // shown before the first tick.
        val showTimeout = BtokSharePreferencesUtil.getWalletShowTimeConfig() / 1000
        binding.centerTxt.text = showTimeout.toString()

        // Emits the values 1 to showTimeout+1 at one-second intervals with no initial delay. With
        // 60, the first value 1 shows 59 immediately, and the label drops by one each second.
        timerUiDisposable = Flowable.intervalRange(
            1 /*因为是要从数字1开始发射*/,
            showTimeout + 1/*发射数字的数量*/,
            0/*延时*/,
            1/*发射间隔*/,
            TimeUnit.SECONDS
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // On completion the label switches to hint text at a smaller size, and the poll
                // and the spinner stop.
                binding.centerTxt.text = ResourceUtil.getString(R.string.did_generating_hint_0)
                binding.centerTxt.textSize = 14F
                binding.didHint.text = ResourceUtil.getString(R.string.did_generating_hint_2)
                HAndroid.cancelDisposable(timerDisposable)
                binding.loadIcon.clearAnimation()
                // The timeout failure is shown only if no terminal status was handled before. Its
                // buttons cancel the connection rather than close it.
                if (!haveResult) {
                    haveResult = true
                    DidGeneratedResultDialog(
                        this,
                        DidGeneratedResultDialog.FAIL,
                        object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                            override fun clickCloseImg() {
                                didQuickGenerateRepo.canelConnect(connectId, true)
                            }

                            override fun clickBtn() {
                                didQuickGenerateRepo.canelConnect(connectId, true)
                            }

                        }, false).apply {
                        show()
                    }
                }
            }
            .`as`(HAndroid.autoDisposable<Long>(this))
            .subscribe {
                // Remaining seconds are showTimeout minus the tick value.
                binding.centerTxt.text = (showTimeout - it).toString()
            }
    }

    private fun setAnimation() {
        // A full turn about the view's centre, set by 0.5 relative to self on both axes.
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )

        // Each turn takes 500 ms and repeats forever at constant speed until clearAnimation is
        // called on a result, on timeout or in onDestroy.
        rotateAnimation.duration = 500
        rotateAnimation.fillAfter = true
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatMode = Animation.RESTART
        binding.loadIcon.startAnimation(rotateAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.loadIcon.clearAnimation()
        binding.centerTxt.clearAnimation()
    }

    /**
     * Back opens the quit dialog instead of finishing, so the screen closes only through the
     * repo's success callbacks.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showQuitDialog()
    }

    /**
     * Listener callbacks this screen does not use are left empty.
     */
    override fun getWalletConnect(walletConnectModel: WalletConnectModel) {

    }

    override fun getWalletListSuccess(walletList: java.util.ArrayList<WalletItemInfoModel>) {

    }

    override fun drataRoVerifySuccessOrFail(success: Boolean) {

    }

    /**
     * Ignores the list once haveResult is set. Otherwise it checks each entry whose id equals
     * connectId against four terminal statuses. Any other status leaves everything running for the
     * next poll.
     */
    override fun getWalletConnectList(walletConnectList: List<WalletConnectStatusModel>) {
        if (haveResult) return

        if (walletConnectList.isNotEmpty()) {
            for (wallet in walletConnectList) {
                if (wallet.id == connectId) {
                    // For VERIFY_FAILED, a bound address gets the address-specific dialog and
                    // otherwise the generic failure dialog. Both close the connection with the
                    // jump flag.
                    if (wallet.status == "VERIFY_FAILED") {
                        haveResult = true
                        if (haveBindAddress) {
                            AddressVerificationFailedDialog(
                                this,
                                wallet,
                                object : AddressVerificationFailedDialog.ClickBtnListener {
                                    override fun clickBtn() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }
                                }
                            ).show()
                        } else {
                            DidGeneratedResultDialog(
                                this,
                                DidGeneratedResultDialog.FAIL,
                                object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                                    override fun clickCloseImg() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }

                                    override fun clickBtn() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }
                                }, false).apply {
                                show()
                            }
                        }
                    } else if (wallet.status == "DUPLICATE_FAILED") {
                        // DUPLICATE_FAILED always uses the address dialog, whatever
                        // haveBindAddress is.
                        haveResult = true
                        binding.loadIcon.clearAnimation()
                        AddressVerificationFailedDialog(
                            this,
                            wallet,
                            object : AddressVerificationFailedDialog.ClickBtnListener {
                                override fun clickBtn() {
                                    didQuickGenerateRepo.closeConnect(connectId, true)
                                }
                            }
                        ).show()
                    } else if (wallet.status == "SUCCESS") {
                        // For SUCCESS, the close image does nothing. The button closes the
                        // connection with an extra third true that no failure path passes.
                        haveResult = true
                        binding.loadIcon.clearAnimation()
                        DidGeneratedResultDialog(
                            this,
                            DidGeneratedResultDialog.SUCCESS,
                            object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                                override fun clickCloseImg() {
                                }

                                override fun clickBtn() {
                                    didQuickGenerateRepo.closeConnect(connectId, true, true)
                                }
                            }, false).apply { show() }
                    }else if (wallet.status == "CONNECT_REJECTED") {
                        // For CONNECT_REJECTED, a null or blank address always gets the generic
                        // failure. Otherwise the choice follows haveBindAddress, as for
                        // VERIFY_FAILED.
                        haveResult = true
                        binding.loadIcon.clearAnimation()
                        if (wallet.address.isNullOrBlank()) {
                            DidGeneratedResultDialog(
                                this,
                                DidGeneratedResultDialog.FAIL,
                                object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                                    override fun clickCloseImg() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }

                                    override fun clickBtn() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }
                                }, false).apply {
                                show()
                            }
                        }else if (haveBindAddress) {
                            AddressVerificationFailedDialog(
                                this,
                                wallet,
                                object : AddressVerificationFailedDialog.ClickBtnListener {
                                    override fun clickBtn() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }
                                }
                            ).show()
                        } else {
                            DidGeneratedResultDialog(
                                this,
                                DidGeneratedResultDialog.FAIL,
                                object : DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                                    override fun clickCloseImg() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }

                                    override fun clickBtn() {
                                        didQuickGenerateRepo.closeConnect(connectId, true)
                                    }
                                }, false).apply { show() }
                        }
                    }
                    // Each of the four statuses sets haveResult, so the poll, the spinner and the
                    // countdown all stop here. Disposing the countdown also keeps its timeout
                    // dialog from appearing.
                    if (haveResult) {
                        HAndroid.cancelDisposable(timerDisposable)
                        binding.loadIcon.clearAnimation()
                        HAndroid.cancelDisposable(timerUiDisposable)
                    }
                }
            }
        }
    }

    /**
     * Success callback for cancelling. With needJump it opens the DID manager route, and it
     * finishes the screen in both cases.
     */
    override fun canelConnectSuccess(needJump: Boolean) {
        if (needJump) {
            ARouter.getInstance().build("/btokBusiness/didManager").navigation()
        }
        finish()
    }

    /**
     * Success callback for closing. The bundle carries needOpenAddressMananger only when that flag
     * is true; otherwise it is sent empty. The screen finishes in both cases.
     */
    override fun closeConnectSuccess(needJump: Boolean, needOpenAddressMananger: Boolean) {
        if (needJump) {
            val bundle = Bundle()
            if (needOpenAddressMananger) {
                bundle.putBoolean("needOpenAddressMananger", true)
            }
            ARouter.getInstance().build("/btokBusiness/didManager").with(bundle).navigation()
        }
        finish()
    }

}
