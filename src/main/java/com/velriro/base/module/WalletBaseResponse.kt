/*
 * Wraps a wallet response behind IBtokResponse; getRCode and getRStatus both return Code.
 */
package com.velriro.base.module

import java.io.Serializable

class WalletBaseResponse<T> : Serializable, IBtokResponse<T> {
    var Code = 0
    var Msg: String? = null
    var Data: T? = null
    var url: String? = null
    override fun getRCode(): Int {
        return Code
    }

    override fun getRStatus(): Int {
        return Code
    }

    override fun getErrorMsg(): String? {
        // A null Msg comes back as an empty string, never null, and getRUrl treats url the same
        // way.
        return Msg ?:""
    }

    override fun getRUrl(): String? {
        return url ?:""
    }

    override fun getRData(): T? {
        return Data
    }
}
