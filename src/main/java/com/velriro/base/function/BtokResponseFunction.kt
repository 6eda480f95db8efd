package com.velriro.base.function

import com.velriro.base.exception.BtokException
import com.velriro.base.exception.DataErrorException
import com.velriro.base.module.IBtokResponse
import io.reactivex.functions.Function

/**
 * Unwraps an API envelope: code 200 gives its data (or [defaultValue] when the data is null);
 * any other code throws BtokException with the server's message.
 */
class BtokResponseFunction<T>(private val defaultValue: T? = null) : Function<IBtokResponse<T>, T> {

    override fun apply(response: IBtokResponse<T>): T {
        if (response.getRCode() != SUCCESS_CODE) {
            val msg = response.getErrorMsg()
            throw BtokException(if (msg.isNullOrEmpty()) "code ${response.getRCode()}" else msg)
        }
        return response.getRData() ?: defaultValue ?: throw DataErrorException("data is null")
    }

    companion object {
        const val SUCCESS_CODE = 200
    }
}
