/*
 * Immutable holder of two proxy lists, each paired with its own type string.
 */
package com.velriro.base.module

data class ProxyEntity(
    val first: List<Proxy>,
    val firstProxyType: String,
    val second: List<Proxy>,
    val secondProxyType: String
)
