/*
 * Runs the password step of a special login. The user types a password, the presenter sends it,
 * and socket events posted on the event bus drive what the screen does next. The presenter reports
 * back through the ViewListener callbacks (showLoginWaitingDialog, handleErrorType, showUiByStep).
 * Those either open the SMS code screen, fetch a QR code for the presenter, or show an error. The
 * waiting dialog and a main-thread handler holding a QR refetch runnable are shared across these
 * callbacks. Event bus registration in onCreate is paired with unregistration and cleanup in
 * onDestroy.
 */
package com.velriro.business.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.listener.CallBackListener
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.databinding.ActivitySpecialLoginCheckPassBinding
import com.velriro.business.dialog.DoubleCheckConfirmDialog
import com.velriro.business.dialog.SpecialLoginCommonDialog
import com.velriro.business.dialog.SpecialLoginWaitNewDialog
import com.velriro.business.module.SpecialLoginDialogStatus
import com.velriro.business.notification.model.EventB_ForegroundStatus
import com.velriro.business.notification.model.EventB_QuitLoginByTgActivity
import com.velriro.business.notification.model.EventB_SpecialLoginSocket
import com.velriro.business.presenter.SpecialLoginSmsCodeActivityPresenter
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.util.textChangeFlowBtok
import com.h.android.utils.HLog
import com.telvetec.provider.TMessageApiProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import t.wallet.twallet.util.setOnClick

/**
 * Implements ViewListener so the presenter can call back into this screen.
 */
class SpecialLoginCheckPasswordActivity : BtokBaseActivity(),
    SpecialLoginSmsCodeActivityPresenter.ViewListener {
    /**
     * Set in onCreate; later callbacks reach views through ?. or return early while it is null.
     */
    private var binding: ActivitySpecialLoginCheckPassBinding? = null
    /**
     * Created on first use and given this activity for both constructor arguments.
     */
    private val presenter by lazy {
        SpecialLoginSmsCodeActivityPresenter(this, this)
    }

    /**
     * Bound to the main looper, so the delayed QR refetch runs on the UI thread.
     */
    private val showHandler = Handler(Looper.getMainLooper())
    /**
     * One lazily built instance is both posted and later removed, and removeCallbacks matches by
     * instance, so the two must be the same object.
     */
    private val runnable by lazy {
        Runnable {
            getQRCode()
        }
    }
    /**
     * Built once and reused; callers check isShowing before showing or dismissing it.
     */
    private val loginWaitingDialog: SpecialLoginWaitNewDialog by lazy {
        SpecialLoginWaitNewDialog(this, 1)
    }
    /**
     * Filled from the launching intent, or empty when the extra is missing, and forwarded to the
     * SMS code screen.
     */
    private var phoneNumber = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySpecialLoginCheckPassBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        immersiveStatusBar()
        initView()
        presenter.setNeedReleaseCloudPhone(true)
        // Registered last, so the binding and track key exist before any event handler runs.
        EventBusBtok.get().register(this)
    }

    private fun initView() {
        intent?.let {
            val trackKey = it.getStringExtra("INTENT_LOGIN_TRACK_KEY") ?: ""
            phoneNumber = it.getStringExtra("INTENT_LOGIN_PHONE") ?: ""
            Log.d("SpecialLogin", "initView trackKey is $trackKey")
            // Stored statically on the presenter and read back by getTrackKey when the next screen
            // is started.
            SpecialLoginSmsCodeActivityPresenter.setTrackKey(trackKey)
        }
        // Always non-null here, because onCreate assigns the binding before calling initView.
        val binding = this.binding ?: return
        //toolBar
        binding.toolBar
            .addLeftIcon(
                R.drawable.ic_back,
                R.color.black,
                object : BtokToolBar.ViewOnclickListener {
                    override fun onViewOnclick(view: View) {
                        // Back in the toolbar asks for confirmation instead of leaving at once.
                        showDoubleConfirmCancelDialog()
                    }

                })
            .setTitle(
                "",
                0f,
                R.color.black,
            )
        binding.etPassword.setText("")
        binding.etPassword.requestFocus()
        // Debounced by 200 ms, so typing "ab" quickly produces a single update of the button
        // state.
        binding.etPassword.textChangeFlowBtok()
            .debounce(200)
            .onEach {
                binding.nextButton.isEnabled = it.toString().isNotEmpty()
            }
            .launchIn(CoroutineScope(Dispatchers.Main))
        // Not debounced, so the error text disappears on the very first keystroke after a failure.
        binding.etPassword
            .addTextChangedListener {
                // Hide the previous error once the input changes
                binding.tvError.visibility = View.GONE
            }
        binding.nextButton.setOnClick {
            val password = binding.etPassword.editableText.toString()
            // Rechecked because the debounced button state lags the text by up to 200 ms: right
            // after clearing the field, the button can still be enabled.
            if (password.isNotEmpty()){
                presenter.sendPasswordVerify(password)
                BuriedRepo.addBuried(EventId.Cloud2ndPasswordPage_Next, Pair("Next", "Next"))
            }
        }
    }

    @Subscribe
    fun socketListener(event: EventB_SpecialLoginSocket) {
        // Events arriving after finish, or carrying a different data type, are ignored.
        if (isFinishing || isDestroyed || event.dataType() != EventBusDataType.EB_SpecialLoginSocket) {
            return
        }
        val bean = event.bean
        // Default EventBus delivery happens on the posting thread, so the work is moved to the UI
        // thread. Any cmd not listed below is ignored.
        runOnUiThread {
            HLog.d(
                "SpecialLogin",
                "Socket: $bean "
            )
            when (bean.cmd) {
                //密码验证结果
                1008 -> {
                    presenter.loginPasswordVerifyResult(bean)
                }

                //二维码结果
                1009 -> {
                    presenter.qrCodeResult(bean)
                }

                //tg确认超时
                1011 -> {
                    // The timeout goes through the same error path, which dismisses the waiting
                    // dialog and shows the LoginTimeOut dialog.
                    handleErrorType("WAIT_CONFIRMATION_TIMEOUT")
                }
            }
        }
    }

    @Subscribe
    fun onApplicationForegroundStatusChanged(event: EventB_ForegroundStatus) {
        HLog.d("SpecialLogin", "onApplicationForegroundStatusChanged ${event.isForeground}")
        val behavior = if (event.isForeground) {
            //返回回来
            "back"
        } else {
            //退出
            "leave"
        }
        // The same back or leave value is logged under a different event id depending on whether
        // the waiting dialog is visible.
        if (loginWaitingDialog.isShowing) {
            BuriedRepo.addBuried(EventId.Cloud2ndLoggingPage, Pair(behavior, behavior))
        } else {
            BuriedRepo.addBuried(EventId.Cloud2ndPasswordPage, Pair(behavior, behavior))
        }
    }


    override fun showLoginWaitingDialog(isShow: Boolean) {
        // Idempotent in both directions. The notice text is set only when the dialog is newly
        // shown, so a LOGIN_QR_CODE update is not overwritten by a repeated show request.
        if (isShow) {
            if (!loginWaitingDialog.isShowing) {
                loginWaitingDialog.show()
                loginWaitingDialog.updateNoticeContent(R.string.special_login_news03)
            }
        } else {
            if (loginWaitingDialog.isShowing) {
                loginWaitingDialog.dismiss()
            }
        }
    }

    private fun getQRCode() {
        HLog.d("SpecialLogin", "获取二维码")
        // On success the trimmed QR string goes to the presenter. On token expiry a refetch is
        // scheduled. On failure the "UNKNOWN" error path runs.
        TMessageApiProvider.getInstance().getQrCode(this, true, object :
            CallBackListener<android.util.Pair<String, Long>> {
            override fun onSuccess(result: android.util.Pair<String, Long>) {
                presenter.sendQRCode(result.first.trim())
            }

            override fun onTokenExpireLimitTime(remainingSeconds: Long) {
                // Seconds are converted to milliseconds, so 30 remaining seconds schedules the
                // refetch after 30000 ms.
                showHandler.postDelayed(runnable, remainingSeconds * 1000)
            }

            override fun onFail(data: android.util.Pair<String, Long>) {
                // Moved to the UI thread because handleErrorType touches views and dialogs.
                runOnUiThread {
                    handleErrorType("UNKNOWN")
                }
            }

        })
    }

    @Subscribe
    fun loginSuccess(event: EventB_QuitLoginByTgActivity) {
        // Acts only when the flag is true: it logs the success, notifies the presenter, releases
        // the cloud phone and closes the screen.
        if (event.dataType() == EventBusDataType.EB_QuitLoginByTgActivity && event.b) {
            BuriedRepo.addBuried(EventId.LoginByCloudPhone, Pair("login_succeed", "second_pass"))
            HLog.d("SpecialLogin", "login Success")
            presenter.loginSuccess()
            presenter.releaseCloudPhone()
            finish()
        }
    }

    override fun handleErrorType(errorType: String) {
        // Every error first dismisses the waiting dialog.
        showLoginWaitingDialog(false)
        when (errorType) {
            "PASSWORD_ERROR" -> {
                // A wrong password shows the inline error, which the text listener hides on the
                // next edit.
                binding?.tvError?.visibility = View.VISIBLE
            }

            "TOO_MANY_ATTEMPTS" -> {
                showErrorDialog(SpecialLoginDialogStatus.TooManyAttempts)
            }

            "QRCODE_EXPIRED" -> {
                showErrorDialog(SpecialLoginDialogStatus.LoginFailed)
            }

            "WAIT_CONFIRMATION_TIMEOUT" -> {
                showErrorDialog(SpecialLoginDialogStatus.LoginTimeOut)
            }

            else -> {
                // "UNKNOWN" and any unrecognised type end up here, giving the same LoginFailed
                // dialog as an expired QR code.
                showErrorDialog(SpecialLoginDialogStatus.LoginFailed)
            }
        }
    }

    override fun showUiByStep(step: String, email: String) {
        Log.d(
            "SpecialLoginCheckPasswordActivityTag",
            "showUiByStep step is $step"
        )

        when (step) {
            "LOGIN_EMAIL", "LOGIN_EMAIL_CODE", "LOGIN_VERIFICATION_CODE" -> {
                showLoginWaitingDialog(false)
                Intent(
                    this@SpecialLoginCheckPasswordActivity,
                    SpecialLoginSmsCodeActivity::class.java
                ).apply {
                    putExtra(
                        "INTENT_LOGIN_TRACK_KEY",
                        SpecialLoginSmsCodeActivityPresenter.getTrackKey()
                    )
                    putExtra("INTENT_LOGIN_TYPE", step)
                    putExtra("INTENT_LOGIN_PHONE", phoneNumber)
                    startActivity(this)
                }
            }

            "LOGIN_QR_CODE" -> {
                // The notice text is replaced only if the dialog is already visible; the QR fetch
                // runs either way.
                if (loginWaitingDialog.isShowing) {
                    loginWaitingDialog.updateNoticeContent(R.string.special_login_wait_str01)
                }
                getQRCode()
            }

            else -> {
                handleErrorType("UNKNOWN")
            }
        }
    }

    private fun showDoubleConfirmCancelDialog() {
        // Skipped while the activity is closing, so no dialog is attached to a dead window.
        if (isFinishing || isDestroyed) {
            return
        }
        DoubleCheckConfirmDialog(this) {
            if (it) {
                // Confirming leaves through onBackPressed, so the cloud phone is released on this
                // path too.
                onBackPressed()
            }
        }.setDialogContent(
            getString(R.string.special_login_double_check_content)
        )
            .setNegtiveButton(
                getString(R.string.special_login_dialog_back_sure),
                R.color.black
            )
            .setPositiveButton(
                getString(R.string.special_login_double_check_content_cancel),
                R.color.orange_button
            )
            .show()
    }

    private fun showErrorDialog(status: SpecialLoginDialogStatus) {
        if (isFinishing || isDestroyed) {
            return
        }
        val dialog = SpecialLoginCommonDialog(this, status)
        // Leaving from an error dialog also goes through onBackPressed and its release call.
        dialog.setLeaveListener {
            onBackPressed()
        }
        dialog.show()
    }

    override fun onBackPressed() {
        // Runs before the default back handling, so every back exit releases the cloud phone
        // first.
        presenter.releaseCloudPhone()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here because it is held for the activity's whole lifetime.
        if (loginWaitingDialog.isShowing) {
            loginWaitingDialog.dismiss()
        }
        EventBusBtok.get().unregister(this)
        TMessageApiProvider.getInstance().disposableTime()
        // Cancels any pending QR refetch so getQRCode is not called after destruction.
        showHandler.removeCallbacks(runnable)
    }
}
