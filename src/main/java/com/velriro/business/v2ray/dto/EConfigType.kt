package com.velriro.business.v2ray.dto

/** The outbound protocols the server's proxy lines use. */
enum class EConfigType {
    VMESS,
    SHADOWSOCKS
}
