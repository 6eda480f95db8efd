/*
 * Reads device and process facts: the default locale's language, OS release, model, brand, whether
 * an HTTP proxy is configured, and a process's name from the proc filesystem. Each lookup catches
 * its own exceptions and returns a fallback ("default", false or null) instead of throwing. The
 * methods share no state and can be called in any order.
 */
package com.h.android.utils.system

import android.content.Context
import android.net.Proxy
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale

object SystemUtil {

    fun getSystemLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            "default"
        }
    }

    fun getSystemVersion(): String {

        return try {
            android.os.Build.VERSION.RELEASE
        } catch (e: Exception) {
            "default"
        }
    }

    fun getSystemModel(): String {

        return try {
            android.os.Build.MODEL
        } catch (e: Exception) {
            "default"
        }
    }

    fun getDeviceBrand(): String {
        return try {
            android.os.Build.BRAND
        } catch (e: Exception) {
            "default"
        }
    }


    /**
     * 判断是否设置wIFI代理
     */
    fun isWifiProxy(context: Context?): Boolean {
        try {
            val proxyAddress: String?
            val proxyPort: Int
            // On API 14 and above, the proxy comes from JVM system properties, and a missing port
            // property is parsed as -1; a non-numeric port throws inside parseInt and ends in the
            // catch, giving false.
            if (Build.VERSION.SDK_INT >= 14) {
                proxyAddress = System.getProperty("http.proxyHost")
                val portStr = System.getProperty("http.proxyPort")
                proxyPort = Integer.parseInt(portStr ?: "-1")
            } else {
                proxyAddress = Proxy.getHost(context)
                proxyPort = Proxy.getPort(context)
            }
            // Both a non-empty host and a port other than -1 are required, so a host with no port
            // property still yields false.
            return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        var processName: String? = null

        try {
            // The cmdline file holds the process arguments separated by NUL bytes, and readLine
            // stops only at a line break.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // An empty file makes readLine return null, so the !! throws; the Throwable catch then
            // leaves processName null.
            processName = reader.readLine()!!
            if (!TextUtils.isEmpty(processName)) {
                // The trim predicate drops every char at or below a space, which includes NUL, so
                // a trailing NUL separator is stripped.
                processName = processName.trim { it <= ' ' }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the file whether reading succeeded or threw.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }

        return processName
    }
}
