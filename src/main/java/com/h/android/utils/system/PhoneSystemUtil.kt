package com.h.android.utils.system

import java.net.NetworkInterface

/**
 * Phone network state.
 */
object PhoneSystemUtil {

    /**
     * True when an up network interface looks like a VPN tunnel (tun / ppp / ipsec).
     */
    fun checkVPN(): Boolean {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.any {
                it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp") || it.name.startsWith("ipsec"))
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
