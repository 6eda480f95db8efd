package com.velriro.business.v2ray.dto

/** One proxy line as the V2Ray core runs it: its protocol, a name and the outbound it builds. */
data class ServerConfig(
    val configType: EConfigType,
    val remarks: String,
    val outboundBean: V2rayConfig.OutboundBean
) {
    /** "address:port" of the line's server, which the core reports as its domain. */
    val v2rayPointDomainAndPort: String
        get() {
            val settings = outboundBean.settings
            val vnext = settings?.vnext?.firstOrNull()
            if (vnext != null) return "${vnext.address}:${vnext.port}"
            val server = settings?.servers?.firstOrNull() ?: return ""
            return "${server.address}:${server.port}"
        }
}
