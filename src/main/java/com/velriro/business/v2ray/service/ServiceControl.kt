/*
 * Declares the contract a hosting Android service implements for the V2Ray manager.
 */
package com.velriro.business.v2ray.service

import android.app.Service

interface ServiceControl {
    fun getService(): Service?
    fun startService()
    fun stopService()
    fun vpnProtect(socket: Int): Boolean
}
