package com.velriro.base.module

import java.io.Serializable

/**
 * API envelope {code, status, msg, url, data}; code 200 is success.
 */
class BtokBaseResponse<T> : Serializable, IBtokResponse<T> {
    var code: Int = 0
    var status: Int = 0
    var msg: String? = null
    var url: String? = null
    var data: T? = null

    override fun getRCode(): Int = code

    override fun getRStatus(): Int = status

    override fun getErrorMsg(): String? = msg

    override fun getRUrl(): String? = url

    override fun getRData(): T? = data
}
