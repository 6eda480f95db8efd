package com.velriro.base.module

import java.io.Serializable

/**
 * A proxy (v2ray) node as the server sends it.
 */
class Proxy : Serializable {
    var address: String? = null
    var port: Int = 0
    var password: String? = null
    var security: String? = null
    var protocolType: String? = null
    var network: String? = null
    var tls: String? = null
    var path: String? = null
    var host: String? = null
    var allowInsecure: Boolean = false
    var proxyName: String? = null
}
