package com.velriro.business.module

class BotLoginInfoModel() {

    /** user/getLoginRobot: the ids of the bots the user must log in through. */
    var idList: List<Long>? = null
    /** PasswordRepo.autoLogin: true when idList is not empty. */
    var isNeedNavigation = false

    constructor(isNeedNavigation: Boolean, robots: BotLoginInfoModel) : this() {
        this.isNeedNavigation = isNeedNavigation
        idList = robots.idList
    }

    var id = 0
    var status: String? = null
    var phone: String? = null
    var email: String? = null
    var data: DataBean? = null
    var loginToken: String? = null
    var telegramId: String? = null
    var isTrxPasswordSet = false
    var defaultGroup: String? = null
    var updateTrxPassword: String? = null
    var dataUpdate: String? = null
    var tpToken: String? = null
    var tpValidSeconds: String? = null

    /**
     * Every field is a non-null String with no default, so all eight must be given to construct
     * it.
     */
    data class DataBean(var fn: String, var ln: String, var twEC: String, var twET: String, var selfie: String, var nlf: String, var source: String, var ivc: String)
    
}
