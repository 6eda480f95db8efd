package com.velriro.business.v2ray.dto

/** The V2Ray core's JSON config: local inbounds and the outbounds they go through. */
data class V2rayConfig(
    val log: LogBean = LogBean(),
    val inbounds: List<InboundBean> = emptyList(),
    val outbounds: List<OutboundBean> = emptyList()
) {
    data class LogBean(val loglevel: String = "warning")

    data class InboundBean(
        val tag: String,
        val port: Int,
        val protocol: String,
        val listen: String = "127.0.0.1",
        val settings: InSettingsBean = InSettingsBean()
    ) {
        /**
         * noauth means local clients connect without credentials.
         */
        data class InSettingsBean(val auth: String = "noauth", val udp: Boolean = true)
    }

    /**
     * tag is a var, and V2rayConfigUtil copies the outbound with tag "proxy". A protocol such as
     * freedom needs no settings, so settings may be null.
     */
    data class OutboundBean(
        var tag: String = "proxy",
        val protocol: String,
        val settings: OutSettingsBean? = null,
        val streamSettings: StreamSettingsBean? = null,
        val mux: MuxBean? = null
    ) {
        data class OutSettingsBean(
            val vnext: List<VnextBean>? = null,
            val servers: List<ServersBean>? = null
        ) {
            data class VnextBean(
                val address: String,
                val port: Int,
                val users: List<UsersBean>
            ) {
                data class UsersBean(
                    val id: String,
                    val security: String,
                    val encryption: String
                )
            }

            data class ServersBean(
                val address: String,
                val method: String,
                val password: String,
                val port: Int
            )
        }

        data class StreamSettingsBean(
            val network: String,
            val security: String,
            val wsSettings: WsSettingsBean? = null,
            val tlsSettings: TlsSettingsBean? = null
        ) {
            /**
             * headers.host is sent as the Host header of the WebSocket request.
             */
            data class WsSettingsBean(val path: String, val headers: HeadersBean) {
                data class HeadersBean(val host: String)
            }

            /**
             * With allowInsecure true, the server's certificate is not verified.
             */
            data class TlsSettingsBean(val allowInsecure: Boolean, val serverName: String)
        }

        data class MuxBean(val enabled: Boolean)
    }
}
