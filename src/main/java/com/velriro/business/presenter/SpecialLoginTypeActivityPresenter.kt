/*
 * Drives a queued cloud-phone login through a forward-only step machine. sendPhoneNumber enqueues
 * the number and keeps the returned round key in trackKey. queueSuccess then calls
 * confirmSendSmsCode, which moves step from STEP_WAITING to STEP_SMS_CODE. smsCodeSendResult then
 * shows the code screen and moves to STEP_SMS_CODE_VERIFY. Each of these calls checks step first,
 * so repeated or out-of-order messages are ignored, and releaseCloudPhone sends its release
 * command at most once per successful enqueue.
 */
package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.util.ToastUtil
import com.velriro.business.api.ApiWebSocket
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.socket.module.EnhanceLoginServerMessage
import com.velriro.business.socket.module.SocketMessageSendCenter
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.h.android.utils.HLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SpecialLoginTypeActivityPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<SpecialLoginTypeActivityPresenter.ViewListener>(lifecycleOwner, view) {
    companion object {
        const val TAG = "SpecialLoginTypeActivityPresenter"
        const val LINE_UP_TYPE_1 = 1
        const val LINE_UP_TYPE_2 = 2
        const val LINE_UP_TYPE_3 = 3

        const val STEP_WAITING = 0
        const val STEP_SMS_CODE = 1
        const val STEP_SMS_CODE_VERIFY = 2

        /**
         * Round key from the last successful enqueue, sent with the confirm and release commands.
         * It lives in the companion, so every instance shares it and it outlasts the presenter.
         */
        var trackKey = ""

    }

    var step = STEP_WAITING
    /**
     * Set after a successful enqueue and cleared by releaseCloudPhone, so release is sent only
     * once.
     */
    private var needReleaseCloudPhone = false
    interface ViewListener {
        fun showLoginLineUpDialog(isShow: Boolean, type: Int = 0)

        fun handleErrorType(errorType: String)

        /**
         * 显示验证界面
         */
        fun showLoginUiByType(step: String, emailStr: String)
        /**
         * 关闭当前 activity
         */
        fun finishActivity()
    }

    fun sendPhoneNumber(phoneNumber: String) {
        HLog.d(TAG, "发送手机号： ${getPhoneNumber(phoneNumber)}")
        HApiManager.get().getApiService(ApiWebSocket::class.java)
            .sendWebSockCmdRequest(SocketMessageSendCenter().getWebSocketApiRequestBody(2, getPhoneNumber(phoneNumber)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe({
                // A non-zero status or null data shows any server message and closes the screen. A
                // success flag of false instead passes the error type to the view and keeps the
                // screen open.
                if (it.status == 0 && it.data != null) {
                    HLog.d(TAG, "发送手机号结果： ${it.data.toString()}")
                    val cloudPhoneEnqueueResult = it.data!!
                    if (cloudPhoneEnqueueResult.success) {
                        trackKey = cloudPhoneEnqueueResult.roundKey
                        val lineUpType = getLoginLineUpType(cloudPhoneEnqueueResult.estimatedTime)
                        getView()?.showLoginLineUpDialog(true, lineUpType)
                        needReleaseCloudPhone = true
                        HLog.d(TAG, "开始排队")
                    } else {
                        getView()?.handleErrorType(cloudPhoneEnqueueResult.errorType)
                    }
                } else {
                    it.msg?.let { ToastUtil.showCenterMsg(it) }
                    getView()?.finishActivity()
                }
            }, {
                ToastUtil.showShortMsg(it?.message ?: "")
                getView()?.finishActivity()
            })
    }

    /**
     * 去掉 +，按空格拆分后拼接，并在首段（区号）后加 -
     */
    private fun getPhoneNumber(phoneNumber: String): String {
        // Example: "+1 555 0100" splits into "1", "555" and "0100", joins to "15550100", and the
        // first "1" gets a hyphen, giving "1-5550100". Without spaces, the whole number is the
        // first segment and the hyphen lands at the end.
        val list = phoneNumber
            .replace("+", "")
            .split(" ")
        val treeCode = list.firstOrNull() ?: ""
        return list.joinToString("").replaceFirst(treeCode, "$treeCode-")
    }

    /**
     * Branches are tested in order. So 0 to 1 whole minutes (under 120 s) give type 1, 2 to 5
     * minutes give type 2, and anything else, including a negative estimate, gives type 3. For
     * example, 90 s is 1 min and gives type 1, 150 s is 2 and gives type 2, and 400 s is 6 and
     * gives type 3.
     */
    private fun getLoginLineUpType(remainSeconds: Int): Int {
        val remainMinute = remainSeconds.toDuration(DurationUnit.SECONDS).inWholeMinutes
        return if (remainMinute in 0..1) {
            LINE_UP_TYPE_1
        } else if (remainMinute in 1..5) {
            LINE_UP_TYPE_2
        } else {
            LINE_UP_TYPE_3
        }
    }

    fun smsCodeSendResult(bean: EnhanceLoginServerMessage) {
        // Only acts after the confirm has succeeded. A failure with an empty error type is dropped
        // silently.
        if (step != STEP_SMS_CODE) return
        HLog.d(TAG, "验证码发送结果：$bean")
        if (bean.data.success) {
            // 显示验证码界面
            getView()?.showLoginUiByType(bean.data.step, bean.data.email)
            getView()?.showLoginLineUpDialog(false)
            step = STEP_SMS_CODE_VERIFY
        } else if (bean.data.errorType.isNotEmpty()) {
            // 处理错误码
            getView()?.handleErrorType(bean.data.errorType)
        }
    }

    fun confirmSendSmsCode() {
        if (step != STEP_WAITING) return
        HLog.d(TAG, "确认")
        HApiManager.get().getApiService(ApiWebSocket::class.java)
            .sendWebSockCmdRequest(SocketMessageSendCenter().getWebSocketApiRequestBody(7, trackKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe({
                if (it.status == 0 && it.data != null) {
                    HLog.d(TAG, "确认结果：${it.data.toString()}")
                    val bean = it.data!!
                    if (bean.success) {
                        step = STEP_SMS_CODE
                    } else {
                        // A WAITING_QUEUE error, matched ignoring case, is not shown and leaves
                        // step at STEP_WAITING, so a later queueSuccess can confirm again.
                        // Transport errors below are only printed.
                        if (bean.errorType.equals("WAITING_QUEUE", true).not())
                            getView()?.handleErrorType(bean.errorType)
                    }
                } else {
                    it.msg?.let { it1 -> ToastUtil.showCenterMsg(it1) }
                }

            }, {
                it.printStackTrace()
            })
    }

    /**
     * 排队成功，直接获取验证码
     */
    fun queueSuccess() {
        // The analytics event and the confirm run only while still waiting, so a repeated queue
        // notice after confirmation does nothing.
        if (step == STEP_WAITING) {
            HLog.d(TAG, "排队完成")
            BuriedRepo.addBuried(EventId.LoginByCloudPhone, Pair("total_cloud_login", "total_cloud_login"))
            confirmSendSmsCode()
        }
    }

    fun releaseCloudPhone() {
        if (needReleaseCloudPhone.not()) {
            return
        }
        needReleaseCloudPhone = false
        HLog.d(TAG, "释放云手机")
        // Fire-and-forget: no main-thread hop and no lifecycle binding, so the request is not
        // disposed with the screen.
        HApiManager.get().getApiService(ApiWebSocket::class.java)
            .sendWebSockCmdRequest(SocketMessageSendCenter().getWebSocketApiRequestBody(6, trackKey))
            .subscribeOn(Schedulers.io())
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }
}
