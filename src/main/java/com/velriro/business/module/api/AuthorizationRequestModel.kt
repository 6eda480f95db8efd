package com.velriro.business.module.api

/**
 * The permissions a user grants an app (appId) that called back to jumpUrl.
 */
data class AuthorizationRequestModel(val appId: String, val jumpUrl: String, val authList: List<String>)
