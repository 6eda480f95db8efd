/*
 * Relative request paths for the HTTP API, grouped as chain calls under /v1/chain and info lookups
 * under /v1/info, plus an article listing path.
 */
package com.drataro.opensdk.net.endpoint;

public class ApiEndpoints {

    /**
     * 文章列表
     */
    public static final String articleList = "article/list";

    // 授权
    // 获取授权信息
    public static final String permissionInfo = "/v1/info/get_permission";
    // 获取链信息
    public static final String chainInfo = "/v1/chain/get_info";
    // 获取区块
    public static final String block = "/v1/chain/get_block";
    // 获取abi
    public static final String abi = "/v1/chain/get_abi";
    // 发送交易
    public static final String pushTransaction = "/v1/chain/push_transaction";
    // 获取区块信息
    public static final String blockInfo = "/v1/info/get_block_info";
}
