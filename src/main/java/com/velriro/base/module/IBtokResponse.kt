package com.velriro.base.module

/**
 * Common view of the API response envelopes.
 */
interface IBtokResponse<T> {
    fun getRCode(): Int
    fun getRStatus(): Int
    fun getErrorMsg(): String?
    fun getRUrl(): String?
    fun getRData(): T?
}
