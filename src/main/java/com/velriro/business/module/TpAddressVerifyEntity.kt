package com.velriro.business.module

/**
 * @Description  验证地址所有者数据体
 */
data class TpAddressVerifyEntity(
    var protocol: String,
    var version: String,
    var timestamp: Long,
    var uuID: String,
    var actionId: String,
    var account: String,
    var wallet: String,
    var ref: String,
    var publickey: String,
    var result: Int,
    var action: String,
    var network: String,
    var chainId: String,
    var permission: String,
    var sign: TpAddressVerifySignEntity,
)
