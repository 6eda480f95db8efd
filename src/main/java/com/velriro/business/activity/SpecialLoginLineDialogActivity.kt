/*
 * Runs the phone-number login queue: once a number arrives in the intent, it is either rejected
 * locally or handed to the presenter, and the presenter's callbacks show queue dialogs, error
 * dialogs or the next login screen. Socket events from the event bus feed commands back into the
 * presenter on the UI thread. lineUpDialog is shared state: it holds the last queue dialog shown,
 * and onResume, the foreground tracking and onDestroy all read its showing state. The activity
 * registers with the event bus only after a non-empty number passed the check, and it unregisters
 * in onDestroy.
 */
package com.velriro.business.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.dialog.SpecialLoginLineUpDialog
import com.velriro.business.dialog.SpecialLoginLineUpWaitDialog
import com.velriro.business.module.SpecialLoginDialogStatus
import com.velriro.business.notification.model.EventB_ForegroundStatus
import com.velriro.business.notification.model.EventB_SpecialLoginSocket
import com.velriro.business.presenter.SpecialLoginTypeActivityPresenter
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.util.SpecialLoginErrorDialogUtils
import com.h.android.utils.HLog
import org.greenrobot.eventbus.Subscribe

class SpecialLoginLineDialogActivity : AppCompatActivity(), SpecialLoginTypeActivityPresenter.ViewListener {
    private var phoneNumber: String = ""

    private val presenter: SpecialLoginTypeActivityPresenter by lazy {
        SpecialLoginTypeActivityPresenter(this, this)
    }
    private val errorDialogUtils: SpecialLoginErrorDialogUtils by lazy {
        SpecialLoginErrorDialogUtils(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // runCatching swallows any exception thrown during creation, and the return inside it is a
        // non-local return from onCreate because runCatching is inline.
        kotlin.runCatching {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // fixOrientation must run before super.onCreate. Its Boolean result is ignored here.
            if (Build.VERSION.SDK_INT == 26) {
                fixOrientation()
            }

            super.onCreate(savedInstanceState)

            phoneNumber = intent.getStringExtra("INTENT_PHONE_NUMBER") ?: ""
            Log.d("SpecialLoginLineDialogActivityTag", "onCreate and phoneNumber is $phoneNumber")
            // A missing or empty number finishes the activity before any presenter call or
            // event-bus registration.
            if (phoneNumber.isEmpty()) {
                finish()
                return
            }

            checkPhoneNumber(phoneNumber)
            EventBusBtok.get().register(this)
        }
    }

    /**
     * 判断手机号是否被禁止
     */
    private fun checkPhoneNumber(myPhoneNumber: String) {
        // Numbers with this prefix go straight to the BAN_PHONE error dialog and never reach the
        // presenter.
        if (myPhoneNumber.startsWith("+888")) {
            // 弹窗
            handleErrorType("BAN_PHONE")
        } else {
            presenter.sendPhoneNumber(myPhoneNumber)
        }
    }

    // 通过反射清除固定方向，仅在 API 26 上调用
    private fun fixOrientation(): Boolean {
        // Any reflection failure is printed and yields false, leaving the orientation as declared.
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field[this] as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // 排队弹窗
    private var lineUpDialog: Dialog? = null

    /**
     * The type picks the dialog: 1 gives the under-one-minute queue dialog, 2 gives the
     * wait-for-SMS dialog, and any other value gives the over-five-minute dialog, whose leave
     * action goes back. Hiding only dismisses the dialog and keeps the reference, which the
     * foreground tracking relies on.
     */
    override fun showLoginLineUpDialog(isShow: Boolean, type: Int) {
        if (isShow) {
            val dialog: BtokBaseDialog = when (type) {
                1 -> SpecialLoginLineUpDialog(this, SpecialLoginDialogStatus.LineUpLessOneMin) // 1分钟之内
                2 -> SpecialLoginLineUpWaitDialog(this) // 等待短信界面
                else -> SpecialLoginLineUpDialog(this, SpecialLoginDialogStatus.LineUpMoreFiveMin).apply {
                    setLeaveListener { onBackPressed() }
                } // 5分钟之上的
            }
            dialog.show()
            lineUpDialog = dialog
        } else {
            lineUpDialog?.dismiss()
        }
    }

    @Subscribe
    fun socketListener(event: EventB_SpecialLoginSocket) {
        // Events that arrive after the activity starts finishing are dropped.
        if (isFinishing || isDestroyed) return
        if (event.dataType() !== EventBusDataType.EB_SpecialLoginSocket) {
            return
        }
        val bean = event.bean

        // 1006：排队成功，1007：收到短信验证码
        runOnUiThread {
            HLog.d("SpecialLoginLineDialogActivityTag", "Socket: $bean ")
            // Only commands 1006 and 1007 are acted on; any other command is logged and ignored.
            when (bean.cmd) {
                1006 -> presenter.queueSuccess()
                1007 -> presenter.smsCodeSendResult(bean)
            }
        }
    }


    override fun handleErrorType(errorType: String) {
        // The queue dialog is hidden first so the error dialog is the only one visible.
        showLoginLineUpDialog(false)
        errorDialogUtils.showErrorDialogByType(errorType) {
            // BAN_PHONE is raised before sendPhoneNumber is ever called, so releaseCloudPhone is
            // skipped for it; every other error releases the phone before finishing.
            if (errorType != "BAN_PHONE") {
                presenter.releaseCloudPhone()
            }
            finish()
        }
    }

    /**
     * 埋点逻辑
     * 1.在云手机排队页面返回移动到后台
     * 2.在云手机排队页面切回前台
     */
    @Subscribe
    fun onApplicationForegroundStatusChanged(event: EventB_ForegroundStatus) {
        HLog.d(
            "SpecialLoginLineDialogActivityTag",
            "onApplicationForegroundStatusChanged " + event.isForeground
        )
        // Returning to the foreground is tagged "back" and leaving it is tagged "leave", and the
        // same string fills both halves of the pair.
        val str = if (event.isForeground) "back" else "leave"
        lineUpDialog?.let {
            if (it.isShowing) {
                when (it) {
                    is SpecialLoginLineUpDialog -> {
                        // The over-five-minute variant of this dialog is not tracked.
                        if (it.status == SpecialLoginDialogStatus.LineUpLessOneMin) {
                            BuriedRepo.addBuried(EventId.CloudLine_page_Less1Min, Pair(str, str))
                        }
                    }

                    is SpecialLoginLineUpWaitDialog -> {
                        BuriedRepo.addBuried(EventId.CloudLineUp_Page_Less5Mins, Pair(str, str))
                    }
                }
            }
        }
        // 停留在云消息界面
        lineUpDialog?.let { dialog ->
            if (!dialog.isShowing && !errorDialogUtils.isHintDialogShowing()) {
                BuriedRepo.addBuried(EventId.CloudMessagePage, Pair(str, str))
            }
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun showLoginUiByType(step: String, emailStr: String) {
        // The three code-based steps open the SMS code screen with the email, and secondary
        // verification opens the password screen without it. Both pass the presenter's shared
        // trackKey and the phone number, then finish this activity.
        when (step) {
            "LOGIN_EMAIL", "LOGIN_VERIFICATION_CODE", "LOGIN_EMAIL_CODE" -> {
                // 跳转到验证码界面
                startActivity(Intent(this, SpecialLoginSmsCodeActivity::class.java).apply {
                    putExtra("INTENT_LOGIN_TYPE", step)
                    putExtra("INTENT_LOGIN_EMAIL", emailStr)
                    putExtra("INTENT_LOGIN_TRACK_KEY", SpecialLoginTypeActivityPresenter.trackKey)
                    putExtra("INTENT_LOGIN_PHONE", phoneNumber)
                })
                finish()
            }

            "LOGIN_SECONDARY_VERIFICATION" -> {
                // 跳转到账户密码界面
                startActivity(
                    Intent(this, SpecialLoginCheckPasswordActivity::class.java)
                        .apply {
                            putExtra("INTENT_LOGIN_TYPE", step)
                            putExtra("INTENT_LOGIN_TRACK_KEY", SpecialLoginTypeActivityPresenter.trackKey)
                            putExtra("INTENT_LOGIN_PHONE", phoneNumber)
                        }
                )
                finish()
            }

            else -> {   // 抛出错误类型
                // An unrecognised step releases the cloud phone after the UNKNOWN error dialog is
                // closed.
                errorDialogUtils.showErrorDialogByType("UNKNOWN") {
                    presenter.releaseCloudPhone()
                    finish()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Coming back while a queue dialog is still showing asks the presenter to confirm the SMS
        // code send.
        lineUpDialog?.let {
            if (it.isShowing) {
                presenter.confirmSendSmsCode()
            }
        }

    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        lineUpDialog?.dismiss()
        super.onDestroy()
        EventBusBtok.get()
            .unregister(this)
    }
}
