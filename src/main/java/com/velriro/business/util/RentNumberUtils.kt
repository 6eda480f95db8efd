/*
 * Decides which rent-number entry, if any, the login screen should show, asks for the rental
 * agreement once, and runs a single shared countdown. getCurrentRentType combines language, login
 * state, server availability and locally stored config values into one of three type codes.
 * showAgreementDialog either answers at once from the stored agreement flag or waits for the
 * dialog's choice. startTimerToDetectRentNumber wraps its callback in a timer listener for
 * countRentDownTime, which keeps the one rentDisposable; freeAllDisposable cancels it, so a
 * pending callback is dropped.
 */
package com.velriro.business.util

import android.app.Activity
import android.util.Log

import btok.business.provider.BusinessApiProvider

import com.velriro.base.enums.ApiLanguage
import com.velriro.business.dialog.RentPhoneNumberAgreementDialog
import com.h.android.HAndroid
import com.h.android.utils.VerifyCodeTimer
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageResProvider

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * @Description: 租赁号码专用的类
 */
object RentNumberUtils {
    /**
     * Codes returned by getCurrentRentType; callers compare against these constants.
     */
    const val TYPE_DEFAULT = 0x10
    const val TYPE_GET_NUMBER = 0x11
    const val TYPE_GET_SMS = 0x12

    /**
     * Tick count for intervalRange: values 0 to 30 are emitted, the first at once and the last
     * about 30 seconds later, when completion fires.
     */
    private const val rentCountDownDuration = 31L
    /**
     * Holds the only running countdown; each start replaces it and freeAllDisposable cancels it.
     */
    private var rentDisposable: Disposable? = null

    /**
     * 取消倒计时订阅
     */
    fun freeAllDisposable() {
        HAndroid.cancelDisposable(rentDisposable)
    }

    /**
     * 是否是中文语言环境
     */
    private fun isChineseLanguage(): Boolean {
        val result = TMessageResProvider.getInstance().languageEntity == ApiLanguage.ZH
        Log.d("SpecialLoginSmsCodeActivityTag", "isChineseLanguage result is $result")
        return result
    }

    /**
     * 本地是否存在登陆账号
     */
    private fun isHasLoginAccount(): Boolean {
        // An id equal to the string "0" is read as no local account, and any other value counts as
        // logged in.
        val result = TMessageProvider.getInstance().tgId != "0"
        Log.d("SpecialLoginSmsCodeActivityTag", "isHasLoginAccount result is $result")
        return result
    }

    /**
     * 后台是否配置了租赁号码
     */
    private fun isRentNumberAvailable(): Boolean {
        val result = BusinessApiProvider.get().isRentPhoneAvailable()
        Log.d("SpecialLoginSmsCodeActivityTag", "isRentNumberAvailable result is $result")
        return result
    }

    /**
     * 是否同意过协议
     */
    private fun isHasAgreeOnDevices(): Boolean {
        // Reads the locally stored switch under this key, which stays set across launches until
        // something else writes it.
        val result = BtokSharePreferencesUtil.getConfigSwitch("rentPhoneNumberAgreementConfirm")
        Log.d("SpecialLoginSmsCodeActivityTag", "isHasAgreeOnDevices result is $result")
        return result
    }

    /**
     * 设备是否存在号码
     */
    private fun isHasNumberOnDevice(): Boolean {
        val result = BtokSharePreferencesUtil.getConfigSwitch("rentPhoneNumberResult")
        Log.d("SpecialLoginSmsCodeActivityTag", "isHasNumberOnDevice result is $result")
        return result
    }

    /**
     * 租赁号码入口是否开启
     */
    private fun isRentNumberEntranceEnable(): Boolean {
        val result = BtokSharePreferencesUtil.getConfigSwitch("rentPhoneEntryEnable")
        Log.d("SpecialLoginSmsCodeActivityTag", "isRentNumberEntranceEnable result is $result")
        return result
    }

    /**
     * webUrl是否为空
     */
    private fun isRentNumberWebUrlEmpty(): Boolean {
        val result = BtokSharePreferencesUtil.getConfigContentStr("rentPhoneWebUrl").isEmpty()
        Log.d("SpecialLoginSmsCodeActivityTag", "isRentNumberWebUrlEmpty result is $result")
        return result
    }

    /**
     * 展示弹窗同意租赁协议，
     * 如果已经同意过了， 则直接回调给使用者，
     * 没有同意，则展示弹窗，由弹窗的结果再回调
     */
    fun showAgreementDialog(activity: Activity, agreeDialog: (Boolean) -> Unit) {
        // A stored agreement skips the dialog entirely and reports true synchronously.
        if (isHasAgreeOnDevices()) {
            agreeDialog(true)
        } else {
            // The caller's callback receives the dialog's choice, true or false, once the user
            // answers.
            RentPhoneNumberAgreementDialog(activity) { agree -> agreeDialog(agree) }
                .show()
        }
    }

    /**
     * 获取当前应该展示的租赁号码的类型
     */
    fun getCurrentRentType(): Int {
        // Checks run in order. For example, Chinese language, tgId "0", rent available, web URL
        // set, no number on the device and entrance enabled gives TYPE_GET_NUMBER.
        return if (!isChineseLanguage() || isHasLoginAccount() ||
            !isRentNumberAvailable() || isRentNumberWebUrlEmpty()) {
            Log.d("SpecialLoginSmsCodeActivityTag", "getCurrentRentType current type is TYPE_DEFAULT")
            TYPE_DEFAULT
        } else if (!isHasNumberOnDevice() && !isRentNumberEntranceEnable()) {
            Log.d("SpecialLoginSmsCodeActivityTag", "getCurrentRentType not rentNumber but entrance not enable so result is TYPE_DEFAULT")
            TYPE_DEFAULT
        } else if (!isHasNumberOnDevice()) {
            Log.d("SpecialLoginSmsCodeActivityTag", "getCurrentRentType current type is TYPE_GET_NUMBER")
            TYPE_GET_NUMBER
        } else {
            // A stored number gives TYPE_GET_SMS whether or not the entrance switch is on.
            Log.d("SpecialLoginSmsCodeActivityTag", "getCurrentRentType current type is TYPE_GET_SMS")
            TYPE_GET_SMS
        }
    }

    /**
     * 开启倒计时
     * 所有调用共用同一个计时器，新的调用会取消之前的计时
     */
    fun startTimerToDetectRentNumber(callBack: () -> Unit) {
        countRentDownTime(object : VerifyCodeTimer.TimerListener {
            // Left empty because only the end of the countdown matters here.
            override fun setCount(second: Long) {

            }

            override fun finishCountDown() {
                callBack()
            }
        })
    }

    private fun countRentDownTime(timerListener: VerifyCodeTimer.TimerListener) {
        // Cancelling first keeps a single timer, so a second start drops the earlier callback.
        HAndroid.cancelDisposable(rentDisposable)

        // Ticks are produced on an io thread but delivered on the main thread, so the listener can
        // touch views.
        rentDisposable = Flowable.intervalRange(0, rentCountDownDuration, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { l -> timerListener.setCount(l) }
            .doOnComplete { timerListener.finishCountDown() }
            .subscribe()
    }
}
