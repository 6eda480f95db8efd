package com.velriro.business.module

/**
 * The Telegram user handed to a web page's "getUserInfo" bridge call.
 */
class KwrUserInfoModel {
    var tgID: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var username: String? = null
    var phoneNum: String? = null
    var code: String? = null
    var lang: String? = null
}
