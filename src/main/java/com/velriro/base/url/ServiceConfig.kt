/*
 * Remote JSON configuration URLs for three hosts, each with official, test and pre-release
 * variants. Every host serves the same three file names, app.json, app_test.json and app_pre.json,
 * so only the host differs between groups.
 */
package com.velriro.base.url

object ServiceConfig {
    const val aliyun_official: String = "https://json-a.example/json/app.json"
    const val aliyun_test: String = "https://json-a.example/json/app_test.json"
    const val aliyun_pre: String = "https://json-a.example/json/app_pre.json"
    const val huawei_official: String = "https://json-b.example/json/app.json"
    const val huawei_test: String = "https://json-b.example/json/app_test.json"
    const val huawei_pre: String = "https://json-b.example/json/app_pre.json"
    const val tencent_official: String = "https://json-c.example/json/app.json"
    const val tencent_test: String = "https://json-c.example/json/app_test.json"
    const val tencent_pre: String = "https://json-c.example/json/app_pre.json"
}
