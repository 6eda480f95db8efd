package com.velriro.business.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import btok.business.provider.model.UpdateResponse
import com.velriro.business.R

/**
 * App updates by install channel: a copy installed from a store updates there, any other copy
 * downloads the package itself.
 */
object ChannelUtils {

    private const val PLAY_STORE = "com.android.vending"

    /** Opens the store page when the app came from the store, else runs default (in-app download). */
    fun openChannelMarket(context: Context, default: () -> Unit) {
        val installer = runCatching { context.packageManager.getInstallerPackageName(context.packageName) }.getOrNull()
        if (installer == PLAY_STORE) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .setPackage(PLAY_STORE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (runCatching { context.startActivity(intent) }.isSuccess) return
        }
        default()
    }

    /** An update is offered when the server says so and names the new version. */
    fun isNeedShowUpdateDialog(bean: UpdateResponse?): Boolean = bean != null && bean.needUpdate && bean.newVersion != null

    /** Asks before installing a downloaded package; callBack gets the answer (false on cancel). */
    fun openInstallConfirmDialog(activity: Activity, callBack: (Boolean) -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.core_install_update_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> callBack(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callBack(false) }
            .setOnCancelListener { callBack(false) }
            .show()
    }
}
