package com.velriro.business.enums

/**
 * What VerifyPasswordActivity asks for: the pay password, the wallet login password, or a new pay
 * password entered twice.
 */
enum class VerifyType {
    VerifyPassword,
    LoginByPassword,
    SetPassword
}
