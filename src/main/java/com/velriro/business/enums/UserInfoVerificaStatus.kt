package com.velriro.business.enums

import java.io.Serializable

/**
 * Why the user is asked to verify again: phone changed, mail changed, both, or a phone to bind.
 */
enum class UserInfoVerificaStatus : Serializable {
    PhoneModify,
    MailModify,
    PhoneMailModify,
    BindPhoneModify
}
