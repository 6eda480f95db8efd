package com.velriro.business.module

/**
 * One host address of the server host config, the target of ServiceHostEntity's lists.
 */
data class ServiceString(
    var hostName: String? = "",
    var id: Long = 0,
)
