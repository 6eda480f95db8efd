/*
 * Runs a multi-step sign-in screen where one input field is switched between an SMS code, an email
 * address and an email code. The starting step comes from the launching intent. Later steps and
 * errors come from the presenter, which calls back through showUiByStep and handleErrorType as
 * this activity's ViewListener. Socket results arrive as event-bus events, are moved to the main
 * thread and handed to the presenter by command number. The currentStep field is shared state: it
 * decides how input is validated and which code sendData2Server passes on, and it is overwritten
 * each time a step is shown or a QR request starts.
 */
package com.velriro.business.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.listener.CallBackListener
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.databinding.ActivitySpecialLoginSmsEmailBinding
import com.velriro.business.dialog.DoubleCheckConfirmDialog
import com.velriro.business.dialog.SpecialLoginEmailNoticeDialog
import com.velriro.business.dialog.SpecialLoginWaitNewDialog
import com.velriro.business.notification.model.EventB_ForegroundStatus
import com.velriro.business.notification.model.EventB_QuitLoginByTgActivity
import com.velriro.business.notification.model.EventB_SpecialLoginSocket
import com.velriro.business.notification.model.EventBusRentNumberSuccess
import com.velriro.business.presenter.SpecialLoginSmsCodeActivityPresenter
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.util.RentNumberUtils
import com.velriro.business.util.SpecialLoginErrorDialogUtils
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

class SpecialLoginSmsCodeActivity : BtokBaseActivity(),
    SpecialLoginSmsCodeActivityPresenter.ViewListener {

    companion object {
        const val LOG_TAG = "SpecialLoginSmsCodeActivityTag"

        const val INTENT_LOGIN_TRACK_KEY = "INTENT_LOGIN_TRACK_KEY"
        const val INTENT_LOGIN_TYPE = "INTENT_LOGIN_TYPE"
        const val INTENT_LOGIN_EMAIL = "INTENT_LOGIN_EMAIL"
        const val INTENT_LOGIN_PHONE = "INTENT_LOGIN_PHONE"
        const val INTENT_PHONE_NUMBER = "INTENT_PHONE_NUMBER"
        const val STEP_LOGIN_VERIFICATION_CODE = "LOGIN_VERIFICATION_CODE"//发送短信验证码
        const val STEP_LOGIN_EMAIL = "LOGIN_EMAIL"//输入邮箱地址，code:9
        const val STEP_LOGIN_EMAIL_CODE = "LOGIN_EMAIL_CODE"//输入邮箱验证码
        const val STEP_LOGIN_QR_CODE = "LOGIN_QR_CODE"//扫二维码登录
        const val STEP_SECONDARY_VERIFICATION = "LOGIN_SECONDARY_VERIFICATION"//二次验证密码

        const val UNKNOWN = "UNKNOWN"
        const val PHONE_LIMIT_DAY = "PHONE_LIMIT_DAY"
        const val DEVICE_LIMIT_DAY = "DEVICE_LIMIT_DAY"
        const val WAIT_CONFIRMATION_TIMEOUT = "WAIT_CONFIRMATION_TIMEOUT"
        const val INVALID_PHONE = "INVALID_PHONE"
        const val CODE_EXPIRED = "CODE_EXPIRED"
        const val CODE_ERROR = "CODE_ERROR"
        const val PASSWORD_ERROR = "PASSWORD_ERROR"
        const val TOO_MANY_ATTEMPTS = "TOO_MANY_ATTEMPTS"
        const val WRONG_FORMAT = "WRONG_FORMAT"
        const val BAN_PHONE = "BAN_PHONE"
        const val QRCODE_EXPIRED = "QRCODE_EXPIRED"
        const val WAITING_QUEUE = "WAITING_QUEUE"
        const val TOO_MANY = "TOO_MANY"
        const val NUMBER_BANNED = "NUMBER_BANNED"
    }

    private var binding: ActivitySpecialLoginSmsEmailBinding? = null
    /**
     * Holds one of the STEP_ constants or an empty string. An empty or unknown value keeps Next
     * disabled and makes sendData2Server send nothing.
     */
    private var currentStep = ""
    /**
     * Replaced only by a non-empty email, so a later showUiByStep call with "" still shows the
     * earlier address in the email-code notice.
     */
    private var currentEmail = ""
    /**
     * Public and forwarded as INTENT_LOGIN_PHONE to the password-check screen.
     */
    var phoneNumber = ""
    private val errorDialogUtils: SpecialLoginErrorDialogUtils by lazy {
        SpecialLoginErrorDialogUtils(this)
    }
    /**
     * Created on first access, which may be the isShowing check in
     * onApplicationForegroundStatusChanged rather than an actual show.
     */
    private val loginWaitingDialog: SpecialLoginWaitNewDialog by lazy {
        SpecialLoginWaitNewDialog(this, 0)
    }

    private val presenter: SpecialLoginSmsCodeActivityPresenter by lazy {
        SpecialLoginSmsCodeActivityPresenter(this, this)
    }

    /**
     * Main-looper handler used both for the delayed QR refresh and for deferring finish after a
     * rent success. onDestroy removes only the QR runnable from it.
     */
    private val showHandler = Handler(Looper.getMainLooper())
    /**
     * A single lazy instance, so removeCallbacks in onDestroy matches the same object that
     * onTokenExpireLimitTime posted.
     */
    private val runnable: Runnable by lazy {
        Runnable {
            //二维码过期需要重新获取新的
            getQRCode(STEP_LOGIN_QR_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpecialLoginSmsEmailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        immersiveStatusBar()
        initView()
        // Subscribers below receive events only after this registration, and they stop at the
        // unregister in onDestroy.
        EventBusBtok.get().register(this)
        BuriedRepo.addBuried(EventId.LoginChooseCloudPhone, Pair("cloud_login", "choose_cloud_login"))
    }

    private fun initView() {
        binding?.run {
            // Missing extras become empty strings. An empty step then falls through showUiByStep
            // to handleErrorType(UNKNOWN).
            intent?.let {
                val trackKey = it.getStringExtra(INTENT_LOGIN_TRACK_KEY) ?: ""
                currentStep = it.getStringExtra(INTENT_LOGIN_TYPE) ?: ""
                currentEmail = it.getStringExtra(INTENT_LOGIN_EMAIL) ?: ""
                phoneNumber = it.getStringExtra(INTENT_LOGIN_PHONE) ?: ""
                Log.d(LOG_TAG, "initView trackKey is $trackKey and currentStep is $currentStep email is $currentEmail")
                // Stored on the presenter's companion and read back in toLoginCheckPassword.
                SpecialLoginSmsCodeActivityPresenter.setTrackKey(trackKey)
            }
            toolBar.addLeftIcon(R.drawable.ic_back, R.color.black, object : BtokToolBar.ViewOnclickListener {
                override fun onViewOnclick(view: View) {
                    //返回确认弹窗
                    showDoubleConfirmCancelDialog()
                }
            })
            // The check runs 200 ms after the last change, so typing six digits quickly triggers
            // one evaluation instead of six.
            etPassword.textChangeFlowBtok().debounce(200).onEach {
                //根据输入内容更新下一步按钮是否可点
                nextButton.isEnabled = checkNextButtonStatus(it.toString())
            }.launchIn(CoroutineScope(Dispatchers.Main))
            // Starts disabled until the first debounced check passes.
            nextButton.isEnabled = false
            //next button
            nextButton.setOnClick {
                sendData2Server()
            }
            //根据当前步骤显示界面
            showUiByStep(currentStep, currentEmail)
            // The agreement callback's argument is ignored; the rent button state is rebuilt from
            // the current rent type.
            rentNumberContainer.setOnClick {
                RentNumberUtils.showAgreementDialog(this@SpecialLoginSmsCodeActivity) { _ ->
                    checkRentNumberStatus(RentNumberUtils.getCurrentRentType())
                }
            }
        }
    }
    /**
     * 检查下一步按钮是否可点
     * @param content 密码框里的内容
     * @return Boolean true：可以点，false：不可以点
     */
    fun checkNextButtonStatus(
        content: String
    ): Boolean {
        Log.d(LOG_TAG, "checkNextButtonStatus and current step is $currentStep")
        // SMS and email codes must be 5 or 6 characters, so "12345" passes and "1234" fails. The
        // LengthFilter(6) set by the step views caps longer input. The QR, secondary and unknown
        // steps always return false.
        return when (currentStep) {
            STEP_LOGIN_VERIFICATION_CODE,
            STEP_LOGIN_EMAIL_CODE -> {
                //短信code
                if (content.isNotEmpty() && (content.length == 5 || content.length == 6)) {
                    return true
                }
                return false
            }
            STEP_LOGIN_EMAIL -> {
                return checkEmail(content)
            }
            else -> {
                false
            }
        }
    }

    private fun checkEmail(email: String): Boolean {
        // An empty string is rejected before the platform email pattern is applied.
        val isEmailRight = !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
        return isEmailRight
    }

    private fun sendData2Server() {
        binding?.run {
            var data = etPassword.text.toString()
            Log.d(LOG_TAG, "sendData2Server and currentStep is $currentStep")
            // Each input step maps to a numeric code for the presenter: 3, 9 or 10. Any other step
            // sends nothing.
            when (currentStep) {
                STEP_LOGIN_VERIFICATION_CODE -> {
                    //发送短信code
                    presenter.sendData2Server(data, 3)
                }
                STEP_LOGIN_EMAIL -> {//输入邮箱
                    presenter.sendData2Server(data, 9)
                }
                STEP_LOGIN_EMAIL_CODE -> {
                    //发送邮箱code
                    presenter.sendData2Server(data, 10)
                }
                else -> {}
            }
        }
        // Recorded on every Next click, even when no data was sent.
        BuriedRepo.addBuried(EventId.CloudMessagePage_Input, Pair("Next", "Next"))
    }

    @Subscribe()
    fun socketListener(event: EventB_SpecialLoginSocket) {
        // Drops socket events that arrive after the activity starts finishing.
        if (isFinishing || isDestroyed) {
            return
        }
        if (event.dataType() == EventBusDataType.EB_SpecialLoginSocket) {
            val bean = event.bean
            // @Subscribe() uses EventBus's default posting thread, so the presenter and dialogs
            // are reached on the UI thread. Commands not listed are ignored.
            runOnUiThread({
                HLog.d(LOG_TAG, "Socket: $bean ")
                when (bean.cmd) {
                    1009 -> presenter.qrCodeResult(bean) //二维码返回
                    1010 -> presenter.smsCodeVerifyResult(bean)
                    1011 -> handleErrorType(WAIT_CONFIRMATION_TIMEOUT) //等待确认超时
                    1012 -> presenter.sendEmailAddressResult(bean)
                    1013 -> presenter.sendEmailCodeResult(bean) //发送邮箱code
                }
            })
        }
    }

    private fun getQRCode(step: String) {
        // Setting the QR step keeps Next disabled while the code is being fetched.
        currentStep = step
        HLog.d(LOG_TAG, "获取二维码")
        // On success the trimmed first element is sent to the presenter. On expiry the runnable
        // fetches a new code after cacheTime seconds, so 60 becomes a 60000 ms delay. On failure
        // the UNKNOWN error is shown on the UI thread.
        TMessageApiProvider.getInstance().getQrCode(this, true, object : CallBackListener<android.util.Pair<String, Long>> {
            override fun onSuccess(bean: android.util.Pair<String, Long>) {
                presenter.sendQRCode(bean.first.trim())
            }

            override fun onTokenExpireLimitTime(cacheTime: Long) {
                //二维码过期
                showHandler.postDelayed(runnable, cacheTime * 1000)
            }

            override fun onFail(t: android.util.Pair<String, Long>) {
                runOnUiThread { handleErrorType(UNKNOWN) }
            }
        })
    }

    /**
     * Showing and hiding are idempotent. The notice text is set only when the dialog is newly
     * shown, so a second show call keeps any text set meanwhile.
     */
    override fun showLoginWaitingDialog(isShow: Boolean) {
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

    //登录成功
    @Subscribe()
    fun loginSuccess(event: EventB_QuitLoginByTgActivity) {
        // Acts only when the flag is true. It records the event, notifies the presenter, releases
        // the cloud phone and then finishes.
        if (event.dataType() == EventBusDataType.EB_QuitLoginByTgActivity) {
            val b = event.b
            if (b) {
                BuriedRepo.addBuried(
                    EventId.LoginByCloudPhone,
                    Pair("login_succeed"/*登录成功*/, "one_pass"/*一次性通过*/)
                )
                HLog.d(LOG_TAG, "login Success")
                presenter.loginSuccess()
                presenter.releaseCloudPhone()
                finish()
            }
        }
    }
    //租赁号码登录成功
    @Subscribe
    fun onRentSuccess(event: EventBusRentNumberSuccess) {
        if (event.dataType() == EventBusDataType.BTOK_RENT_NUMBER_SUCCESS) {
            HLog.d(LOG_TAG, "onRentSuccess and go to login")
            // Deferred to the main thread because the event is delivered on the posting thread.
            showHandler.post {
                presenter.releaseCloudPhone()
                finish()
            }
        }
    }

    @Subscribe()
    fun onApplicationForegroundStatusChanged(event: EventB_ForegroundStatus) {
        HLog.d(LOG_TAG, "onApplicationForegroundStatusChanged ${event.isForeground}")
        // Foreground maps to "back" and background to "leave". If only the hint dialog is showing,
        // neither page event is recorded.
        val action = if (event.isForeground) "back" else "leave"
        if (loginWaitingDialog.isShowing) {
            BuriedRepo.addBuried(EventId.CloudLoggingPage, Pair(action, action))
        }
        if (!loginWaitingDialog.isShowing && !errorDialogUtils.isHintDialogShowing()) {
            BuriedRepo.addBuried(EventId.CloudMessagePage, Pair(action, action))
        }
    }

    /**
     * 跳转到二次验证密码页面
     */
    private fun toLoginCheckPassword() {
        HLog.d(LOG_TAG, "跳转到二次验证密码")
        // The track key and phone number are forwarded. finish() here does not go through
        // onBackPressed, so releaseCloudPhone is not called on this path.
        startActivity(Intent(this, SpecialLoginCheckPasswordActivity::class.java).apply {
            putExtra(INTENT_LOGIN_TRACK_KEY, SpecialLoginSmsCodeActivityPresenter.getTrackKey())
            putExtra(INTENT_LOGIN_PHONE, phoneNumber)
        })
        finish()
    }

    override fun handleErrorType(errorType: String) {
        // Hides the waiting dialog first so the error dialog is not stacked under it. Closing the
        // error dialog goes back through onBackPressed, which releases the cloud phone.
        showLoginWaitingDialog(false)
        errorDialogUtils.showErrorDialogByType(errorType) {
            HLog.d(LOG_TAG, "error dialog closed and errorType is $errorType")
            onBackPressed()
        }
    }

    override fun showUiByStep(step: String, email: String) {
        if (email.isNotEmpty()) {
            currentEmail = email
        }
        Log.d(LOG_TAG, "showUiByStep step is $step and email is $email")
        // Every matched branch returns. Any other step, including "", ends in the UNKNOWN error
        // and then leaves the screen once that dialog closes.
        when (step) {
            STEP_LOGIN_EMAIL -> {
                showLoginWaitingDialog(false)
                showLoginUiEmail(step)
                // The email-address step always hides the rent button (status 16). The code steps
                // use the current rent type.
                checkRentNumberStatus(16)
                return
            }
            STEP_LOGIN_QR_CODE -> {
                // Only updates the notice if the waiting dialog is already up; this branch never
                // shows it.
                if (loginWaitingDialog.isShowing) {
                    loginWaitingDialog.updateNoticeContent(R.string.special_login_wait_str01)
                }
                //授权登录
                getQRCode(step)
                return
            }
            STEP_LOGIN_VERIFICATION_CODE -> {
                //短信验证
                showLoginWaitingDialog(false)
                showLoginUiSms(step)
                checkRentNumberStatus(RentNumberUtils.getCurrentRentType())
                return
            }
            STEP_LOGIN_EMAIL_CODE -> {
                //邮箱验证码
                showLoginWaitingDialog(false)
                showLoginUiEmailCodeNotFullAddress(step, currentEmail)
                checkRentNumberStatus(RentNumberUtils.getCurrentRentType())
                return
            }
            STEP_SECONDARY_VERIFICATION -> {
                //二次验证密码，进入另一页面输入
                showLoginWaitingDialog(false)
                toLoginCheckPassword()
                return
            }
        }

        handleErrorType(UNKNOWN)
    }

    /**
     * 返回确认弹窗
     */
    private fun showDoubleConfirmCancelDialog() {
        // Skipped while finishing. Confirming (it == true) goes back through onBackPressed, which
        // releases the cloud phone.
        if (!isFinishing && !isDestroyed) DoubleCheckConfirmDialog(this) {
            if (it) onBackPressed()
        }.setDialogContent(getString(R.string.special_login_double_check_content))
            .setNegtiveButton(getString(R.string.special_login_dialog_back_sure), R.color.black)
            .setPositiveButton(getString(R.string.special_login_double_check_content_cancel), R.color.orange_button).show()
    }

    private fun showLoginUiSms(step: String) {
        // Set before setText("") below, so the debounced re-check of the cleared field uses the
        // new step and disables Next.
        currentStep = step
        binding?.run {
            // Six characters is the upper end of the 5–6 length accepted by checkNextButtonStatus.
            etPassword.filters = arrayOf(InputFilter.LengthFilter(6))
            ivLogo.visibility = View.VISIBLE
            ivLogo.setImageResource(R.drawable.ic_message_code)
            tvHintSmsDelayNotice.visibility = View.VISIBLE
            tvHintSmsDelayNotice.text = Html.fromHtml(getString(R.string.special_login_input_app_code_hint))
            tvHintEmailOrSms.text = getString(R.string.special_login_sent_app_code_title)
            tvHintEmailOrSmsDes.text = getString(R.string.special_login_input_app_code)
            tvHintEmailDialogBtn.visibility = View.INVISIBLE
            tvHintEmailCaptured.visibility = View.INVISIBLE
            etPassword.setText("")
            etPassword.hint = getString(R.string.special_login_input_app_code)
            etPassword.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    private fun showLoginUiEmailCodeNotFullAddress(step: String, emailStr: String) {
        currentStep = step
        binding?.run {
            etPassword.filters = arrayOf(InputFilter.LengthFilter(6))
            ivLogo.visibility = View.VISIBLE
            ivLogo.setImageResource(R.drawable.login_email)
            tvHintEmailOrSms.text = getString(R.string.special_login_input_app_code_email)
            tvHintEmailOrSmsDes.text = getString(R.string.special_login_input_app_code_email_des)
            // The email is passed as a format argument into an HTML string, and the result is
            // rendered with Html.fromHtml.
            tvHintEmailCaptured.text = Html.fromHtml(getString(R.string.special_login_email_notice, emailStr))
            tvHintEmailCaptured.visibility = View.VISIBLE
            tvHintEmailDialogBtn.visibility = View.VISIBLE
            tvHintSmsDelayNotice.visibility = View.GONE
            etPassword.setText("")
            etPassword.hint = getString(R.string.special_login_input_email_code_hint)
            etPassword.inputType = InputType.TYPE_CLASS_NUMBER
            // The click listener is reassigned each time this step is shown; it only opens the
            // notice dialog.
            tvHintEmailDialogBtn.setOnClick {
                SpecialLoginEmailNoticeDialog(this@SpecialLoginSmsCodeActivity).show()
            }
        }
    }

    private fun showLoginUiEmail(step: String) {
        currentStep = step
        binding?.run {
            // Allows up to 100 characters for an address, unlike the 6 allowed for codes.
            etPassword.filters = arrayOf(InputFilter.LengthFilter(100))
            ivLogo.visibility = View.VISIBLE
            ivLogo.setImageResource(R.drawable.login_email)
            tvHintEmailOrSms.text = getString(R.string.special_login_input_check_email_bind)
            tvHintEmailOrSmsDes.text = Html.fromHtml(getString(R.string.special_login_input_check_email_bind_des))
            tvHintEmailCaptured.visibility = View.GONE
            tvHintEmailDialogBtn.visibility = View.INVISIBLE
            tvHintSmsDelayNotice.visibility = View.GONE
            etPassword.setText("")
            etPassword.hint = getString(R.string.special_login_input_email_hint)
            // The text class is combined with the email variation.
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // This button is set INVISIBLE above, so the listener fires only after a later step
            // makes it visible.
            tvHintEmailDialogBtn.setOnClick {
                SpecialLoginEmailNoticeDialog(this@SpecialLoginSmsCodeActivity).show()
            }
        }
    }

    override fun onBackPressed() {
        // Released before super so it happens on every back path, including the error-dialog and
        // confirm-dialog paths.
        presenter.releaseCloudPhone()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放租赁相关的延时
        RentNumberUtils.freeAllDisposable()
        EventBusBtok.get().unregister(this)
        // Called on the same provider instance that getQrCode used.
        TMessageApiProvider.getInstance().disposableTime()
        showHandler.removeCallbacks(runnable)
    }

    /**
     * 检查是否需要显示租号码的按钮
     * @param status 16：不需要显示，17：显示，没有选中的，18：显示，已经选中了
     */
    private fun checkRentNumberStatus(status: Int) {
        // Cancels any earlier detection timer first, so a status-17 timer from a previous step
        // cannot later show the button on the email step. For values other than 16–18, only this
        // cancellation happens.
        RentNumberUtils.freeAllDisposable()
        when (status) {
            16 -> {
                //不需要
                binding?.rentNumberContainer?.visibility = View.GONE
            }
            17 -> {
                //显示，没有选中的
                RentNumberUtils.startTimerToDetectRentNumber() {
                    binding?.run {
                        //显示
                        rentNumberContainer.visibility = View.VISIBLE
                        //默认未选中
                        rentNumber.visibility = View.VISIBLE
                        rentNumberSms.visibility = View.GONE
                    }
                }
            }
            18 -> {
                // Status 18 shows the container at once, with the selected-state view in place of
                // the unselected one.
                binding?.let { vb ->
                    //显示，已经选中了
                    vb.rentNumberContainer.visibility = View.VISIBLE
                    vb.rentNumber.visibility = View.GONE
                    vb.rentNumberSms.visibility = View.VISIBLE
                }
            }
        }
    }
}
