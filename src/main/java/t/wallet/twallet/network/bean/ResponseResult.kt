package t.wallet.twallet.network.bean

/** Envelope of every wallet API answer: code 200 is success. */
data class ResponseResult<out T>(val code: Int = 0, val msg: String? = null, val data: T? = null) {
    val isSuccess: Boolean
        get() = code == 200
}
