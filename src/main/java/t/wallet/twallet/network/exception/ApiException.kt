/*
 * Turns a thrown error into an ApiException, then into a ResponseResult with null data, so callers
 * treat failures like ordinary answers. None of these codes is 200, so isSuccess is false.
 */
package t.wallet.twallet.network.exception

import java.io.IOException
import retrofit2.HttpException
import t.wallet.twallet.network.bean.ResponseResult

/** A failed call turned into an answer: HTTP status, -1 for network errors, -2 otherwise. */
class ApiException(val code: Int, override val message: String) : Exception(message) {

    fun <T> toResponse(): ResponseResult<T> = ResponseResult(code, message, null)

    companion object {
        // A 404 keeps its status and message, and a timeout (an IOException) gives -1.
        fun build(e: Throwable): ApiException = when (e) {
            is HttpException -> ApiException(e.code(), e.message())
            is IOException -> ApiException(-1, e.message ?: "network error")
            else -> ApiException(-2, e.message ?: e.javaClass.simpleName)
        }
    }
}
