/*
 * Filters package names down to those for which getPackageInfo succeeds, and treats a
 * NameNotFoundException as not installed. The input order and any duplicates are kept.
 */
package com.velriro.business.util

import android.content.pm.PackageManager

import com.h.android.HAndroid

object AppPacketUtil {

    /**
     * @param packetNames 待查询包名列表
     */
    fun getAppInstalled(packetNames: List<String>): List<String> = packetNames.filter {
        try {
            HAndroid.getApplication().packageManager.getPackageInfo(it, 0)
            return@filter true
        } catch (e: PackageManager.NameNotFoundException) {
            return@filter false
        }
    }.toList()


}
