package com.velriro.business.presenter

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import com.velriro.base.listener.CallBackListener
import com.h.android.presenter.HPresenter
import com.h.android.utils.VerifyCodeTimer
import com.telvetec.provider.TMessageApiProvider
import io.reactivex.disposables.Disposable

/**
 * Login with the messenger by QR: the login token comes from the host, is shown as a QR code and
 * is fetched again when it runs out.
 */
class LoginByTelegramActivityPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<LoginByTelegramActivityPresenter.ViewListener>(lifecycleOwner, view) {

    companion object {
        const val TELEGRAM_PACKAGE = "org.telegram.messenger"
    }

    private var countDown: Disposable? = null

    interface ViewListener {
        fun showQR(code: String, expireTime: Long)
    }

    /** The messenger app's package info, or null when it is not installed. */
    fun isInstallTelegram(): PackageInfo? {
        val context = lifecycleOwner as? Context ?: return null
        return runCatching { context.packageManager.getPackageInfo(TELEGRAM_PACKAGE, 0) }.getOrNull()
    }

    /** The bare token: the screen builds the tg://login link of the QR code itself. */
    fun getQrCode(context: Context) {
        TMessageApiProvider.getInstance().getQrCode(context, false, object : CallBackListener<Pair<String, Long>> {
            override fun onSuccess(result: Pair<String, Long>) {
                view?.showQR(result.first ?: "", result.second ?: 0L)
            }

            override fun onFail(result: Pair<String, Long>) {
                view?.showQR("", 0L)
            }

            override fun onTokenExpireLimitTime(time: Long) {}
        })
    }

    /** Counts [seconds] down (one countdown at a time). */
    fun qrRefreshCountDown(owner: LifecycleOwner, seconds: Long, listener: VerifyCodeTimer.TimerListener) {
        countDown?.dispose()
        countDown = VerifyCodeTimer.createTimer(owner, seconds.toInt(), listener)
    }
}
