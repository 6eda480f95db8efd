/*
 * The states a cloud-phone login dialog can show, each tied to the string resource for its
 * message.
 */
package com.velriro.business.module

import androidx.annotation.StringRes
import com.velriro.business.R

/**
 * The states a cloud-phone login dialog shows, each with its message.
 */
enum class SpecialLoginDialogStatus(@StringRes val message: Int) {
    TooManyAttempts(R.string.special_login_status_too_many_attempts),
    LoginFailed(R.string.special_login_error),
    LoginTimeOut(R.string.special_login_status_time_out),
    LineUpLessOneMin(R.string.special_login_line_up_less_one_min),
    LineUpMoreFiveMin(R.string.special_login_line_up_more_five_min),
    InvalidNumber(R.string.special_login_status_invalid_number),
    NumberWrongFormat(R.string.special_login_status_wrong_format),
    UnableToLogIn(R.string.special_login_status_unable),
    DeviceLimitLogin(R.string.special_login_status_device_limit),
    TooMuchLogin(R.string.special_login_status_too_much),
    CodeExpired(R.string.special_login_status_code_expired),
    NumberProhibited(R.string.special_login_status_number_prohibited)
}
