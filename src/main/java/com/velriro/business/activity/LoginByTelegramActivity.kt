package com.velriro.business.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.R
import com.velriro.business.databinding.ActivityLoginByTelegramBinding
import com.velriro.business.notification.model.EventB_QuitLoginByTgActivity
import com.velriro.business.presenter.LoginByTelegramActivityPresenter
import com.h.android.utils.ResourceUtil
import com.h.android.utils.VerifyCodeTimer
import com.h.android.utils.view.ImageLoadUtil
import com.telvetec.provider.TMessageApiProvider
import com.telvetec.provider.TMessageUiProvider

import org.greenrobot.eventbus.Subscribe

/**
 * 使用TG登录
 */
class LoginByTelegramActivity : BtokBaseActivity(), LoginByTelegramActivityPresenter.ViewListener {
    /**
     * Created lazily on first use and given this activity both as context and as its ViewListener.
     */
    private val presenter by lazy { LoginByTelegramActivityPresenter(this, this) }
    private var binding: ActivityLoginByTelegramBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginByTelegramBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        EventBusBtok.get().register(this)

        immersiveStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        binding?.run {
            progressBar.visibility = View.GONE
            ivIcon.visibility = View.VISIBLE
            // A non-null result from the presenter is taken to mean Telegram is present; null
            // gives the download icon and hint.
            if (presenter.isInstallTelegram() != null) {
                ivIcon.setImageResource(R.drawable.ic_has_tg)
                tvHint.text = ResourceUtil.getString(R.string.tg_login_str_01)
                tvHint.setTextColor(Color.parseColor("#00E816"))
            } else {
                ivIcon.setImageResource(R.drawable.ic_dowanload_tg)
                tvHint.text = ResourceUtil.getString(R.string.tg_login_str_02)
                tvHint.setTextColor(Color.parseColor("#0056CC"))
            }
        }
    }

    private fun initView() {
        binding?.run {
            toolBar.run {
                addLeftIcon(R.drawable.wallet_login_colse).setTitle(
                    ResourceUtil.getString(R.string.tg_login_title),
                    color = R.color.a2
                )
            }
            tvQrHint.visibility = View.VISIBLE
            llQr.visibility = View.VISIBLE
            tvContent3.text = ResourceUtil.getString(R.string.tg_login_str_13)
            circleProgress.visibility = View.VISIBLE
        }
        presenter.getQrCode(this)
    }

    /**
     * 显示二维码
     */
    override fun showQR(code: String, expireTime: Long) {
        // The presenter's callback can arrive after finish(); the guard skips the UI work then.
        if (isFinishing) return
        binding?.circleProgress?.visibility = View.GONE
        // An empty code only hides the spinner; no QR is drawn and no countdown starts, so no
        // refresh follows.
        if (code.isNotEmpty()) {
            /**
             * 二维码倒计时
             */
            presenter.qrRefreshCountDown(this,
                if (expireTime <= 0 || expireTime > 30L) {
                    30L
                } else {
                    expireTime
                }, object : VerifyCodeTimer.TimerListener {
                    override fun startCountDown(timestamp: Long) {
                    }

                    override fun timeIng(timestamp: Long) {
                        binding?.tvTime?.text = timestamp.toString()
                    }

                    // When the countdown ends, a new code is requested, and its showQR starts the
                    // next countdown.
                    override fun finishCountDown() {
                        // 请求二维码
                        presenter.getQrCode(this@LoginByTelegramActivity)
                    }
                })

            // Only the token is sent from the server; the scheme and path are added here before it
            // is drawn as a bitmap.
            val tgRealQr = "tg://login?token=$code"
            val bitmap = TMessageUiProvider.getInstance().createBitmap(tgRealQr, this)
            ImageLoadUtil.loadHttpImage(this, bitmap, binding?.ivQr)
        }
    }

    @Subscribe
    fun finishActivity(event: EventB_QuitLoginByTgActivity) {
        // Both the event's data type and its b flag must match; any other event of this class is
        // ignored.
        if (event.dataType() == EventBusDataType.EB_QuitLoginByTgActivity && event.b) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs during teardown together with the EventBus unregistration, so no stale event
        // reaches this finished activity.
        TMessageApiProvider.getInstance().disposableTime()
        EventBusBtok.get().unregister(this)
    }
}
