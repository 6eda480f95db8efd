/*
 * Turns login error codes into the matching error dialog. showErrorDialogByType maps each code
 * string to a SpecialLoginDialogStatus and passes it to showErrorDialog, which builds a new common
 * dialog each time and runs callBack from its leave listener. CODE_ERROR instead shows one shared
 * hint dialog and does not use callBack; isHintDialogShowing reports that dialog's state.
 */
package com.velriro.business.util

import androidx.appcompat.app.AppCompatActivity

import com.velriro.business.R
import com.velriro.business.dialog.SpecialLoginCodeHintDialog
import com.velriro.business.dialog.SpecialLoginCommonDialog
import com.velriro.business.module.SpecialLoginDialogStatus

/**
 * @Description: 特殊号码登陆时错误提示框
 */
class SpecialLoginErrorDialogUtils(private val context: AppCompatActivity) {

    /**
     * Built on first use and kept for this object's life, so repeated code errors reuse the same
     * dialog.
     */
    private val mHintDialog by lazy {
        SpecialLoginCodeHintDialog(context)
    }

    /**
     * 根据错误类型展示对应的错误提示弹窗
     */
    fun showErrorDialogByType(errorType: String, callBack: () -> Unit) {
        // Codes are matched exactly; QRCODE_EXPIRED and any unknown code both end up as
        // LoginFailed.
        when (errorType) {
            "INVALID_PHONE" -> {
                showErrorDialog(SpecialLoginDialogStatus.InvalidNumber, callBack)
            }
            "WRONG_FORMAT" -> {
                showErrorDialog(SpecialLoginDialogStatus.NumberWrongFormat, callBack)
            }
            "BAN_PHONE" -> {
                // 此号码无法登录，请选择其他号码
                showErrorDialog(SpecialLoginDialogStatus.UnableToLogIn, callBack)
            }
            "DEVICE_LIMIT_DAY" -> {
                // 同一设备登录过多，请更换设备或者稍后重试
                showErrorDialog(SpecialLoginDialogStatus.DeviceLimitLogin, callBack)
            }
            "TOO_MANY", "PHONE_LIMIT_DAY" -> {
                // 登录过于频繁，请稍后再试
                showErrorDialog(SpecialLoginDialogStatus.TooMuchLogin, callBack)
            }

            "QRCODE_EXPIRED" -> {
                showErrorDialog(SpecialLoginDialogStatus.LoginFailed, callBack)
            }
            "CODE_ERROR" -> {
                // The content and button text are set again on every show of the shared dialog.
                val error = mHintDialog
                    .setContent(context.resources?.getString(R.string.special_login_input_code_error))
                    .setButtonText(context.resources?.getString(R.string.confirm))

                error.show()
            }
            "CODE_EXPIRED" -> {
                showErrorDialog(SpecialLoginDialogStatus.CodeExpired, callBack)
            }
            "WAIT_CONFIRMATION_TIMEOUT" -> {
                showErrorDialog(SpecialLoginDialogStatus.LoginTimeOut, callBack)
            }
            "NUMBER_BANNED" -> {
                //当前号码被禁止使用
                showErrorDialog(SpecialLoginDialogStatus.NumberProhibited, callBack)
            }
            else -> {
                showErrorDialog(SpecialLoginDialogStatus.LoginFailed, callBack)
            }
        }
    }

    /**
     * 展示弹窗
     */
    fun showErrorDialog(status: SpecialLoginDialogStatus, callBack: () -> Unit) {
        // Nothing is shown, and callBack is not run, once the activity is finishing or destroyed.
        if (!context.isFinishing && !context.isDestroyed) {
            SpecialLoginCommonDialog(context, status).apply {
                setLeaveListener {
                    callBack()
                }
            }.show()
        }
    }

    /**
     * Calling this before any code error creates the hint dialog through the lazy delegate.
     */
    fun isHintDialogShowing(): Boolean{
        return mHintDialog.isShowing
    }
}
