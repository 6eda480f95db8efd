package com.h.android.utils

import java.net.InetAddress
import java.net.ServerSocket

/**
 * Local network checks.
 */
object NetUtils {

    /**
     * True when a local TCP port on 127.0.0.1 cannot be bound.
     */
    @Throws(java.net.UnknownHostException::class)
    fun isPortUsing(port: Int): Boolean {
        return try {
            ServerSocket(port, 1, InetAddress.getByName("127.0.0.1")).close()
            false
        } catch (e: Exception) {
            true
        }
    }
}
