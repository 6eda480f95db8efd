package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.util.ToastUtil
import com.velriro.business.api.ApiWebSocket
import com.velriro.business.socket.module.EnhanceLoginServerMessage
import com.velriro.business.socket.module.SocketCmd
import com.velriro.business.socket.module.SocketMessageSendCenter
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.h.android.utils.HLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cloud-phone login steps after the queue: code, e-mail, e-mail code, 2FA password and QR
 * token go to the cloud phone (SocketCmd.ServerCmd); the socket answers (SocketCmd.ClientCmd)
 * come back through the *Result functions.
 */
class SpecialLoginSmsCodeActivityPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<SpecialLoginSmsCodeActivityPresenter.ViewListener>(lifecycleOwner, view) {

    companion object {
        const val TAG = "SpecialLoginSmsCodeActivityPresenter"

        /** roundKey of the queue this login runs in, shared by the login screens */
        private var trackKey = ""

        fun setTrackKey(key: String) {
            trackKey = key
        }

        fun getTrackKey(): String = trackKey
    }

    /** true while a cloud phone is held for this login and must be released when leaving */
    private var needReleaseCloudPhone = true

    interface ViewListener {
        fun showLoginWaitingDialog(isShow: Boolean)

        fun handleErrorType(errorType: String)

        fun showUiByStep(step: String, email: String)
    }

    fun setNeedReleaseCloudPhone(need: Boolean) {
        needReleaseCloudPhone = need
    }

    private fun sendCmd(cmd: Int, data: String, showWaiting: Boolean = true) {
        HLog.d(TAG, "cmd $cmd")
        if (showWaiting) view?.showLoginWaitingDialog(true)
        HApiManager.get().getApiService(ApiWebSocket::class.java)
            .sendWebSockCmdRequest(SocketMessageSendCenter().getWebSocketApiRequestBody(cmd, data))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({
                if (it.status != 0) {
                    view?.showLoginWaitingDialog(false)
                    it.msg?.let { msg -> ToastUtil.showCenterMsg(msg) }
                } else if (it.data?.success == false && it.data?.errorType?.isNotEmpty() == true) {
                    view?.handleErrorType(it.data!!.errorType)
                }
            }, {
                view?.showLoginWaitingDialog(false)
                ToastUtil.showShortMsg(it.message ?: "")
            })
    }

    /** type: SocketCmd.ServerCmd 3 (SMS code), 9 (e-mail address) or 10 (e-mail code) */
    fun sendData2Server(data: String, type: Int) {
        sendCmd(type, data)
    }

    fun sendPasswordVerify(password: String) {
        sendCmd(SocketCmd.ServerCmd.cmd_send_twice_login_code, password)
    }

    fun sendQRCode(qrCode: String) {
        sendCmd(SocketCmd.ServerCmd.cmd_send_qrcode_content, qrCode)
    }

    /** Tells the cloud phone the messenger login went through. */
    fun loginSuccess() {
        sendCmd(SocketCmd.ServerCmd.cmd_login_success, trackKey, false)
    }

    fun releaseCloudPhone() {
        if (!needReleaseCloudPhone) return
        needReleaseCloudPhone = false
        HApiManager.get().getApiService(ApiWebSocket::class.java)
            .sendWebSockCmdRequest(
                SocketMessageSendCenter().getWebSocketApiRequestBody(SocketCmd.ServerCmd.cmd_send_release_cloud_phone, trackKey))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /** A step answer: on success the next step is shown, else its error. */
    private fun stepResult(bean: EnhanceLoginServerMessage) {
        HLog.d(TAG, "result $bean")
        if (bean.data.success) {
            view?.showUiByStep(bean.data.step, bean.data.email)
        } else {
            view?.showLoginWaitingDialog(false)
            view?.handleErrorType(bean.data.errorType.ifEmpty { bean.errorType })
        }
    }

    /** 1009: the QR token was scanned; the login itself arrives as EventB_QuitLoginByTgActivity. */
    fun qrCodeResult(bean: EnhanceLoginServerMessage) {
        if (!bean.data.success) stepResult(bean)
    }

    fun smsCodeVerifyResult(bean: EnhanceLoginServerMessage) = stepResult(bean)

    fun sendEmailAddressResult(bean: EnhanceLoginServerMessage) = stepResult(bean)

    fun sendEmailCodeResult(bean: EnhanceLoginServerMessage) = stepResult(bean)

    fun loginPasswordVerifyResult(bean: EnhanceLoginServerMessage) = stepResult(bean)
}
