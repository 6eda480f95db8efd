/*
 * Drives the start page by loading the server host configuration and reading the Google Play
 * install-referrer parameters. getServiceHostConfig chains four HostConnectRepo steps on an IO
 * thread: host URL, source, raw config, then the parsed model. It stores the model, hands the base
 * hosts to the wallet module, and then tells the view it may continue. getInstallParamsFromGoogle
 * connects to the referrer service, parses the referrer query into installParamsMap and saves
 * utm_content as the pin group key.
 */
package com.velriro.business.presenter

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.velriro.business.repo.host.HostConnectRepo
import com.h.android.HAndroid
import com.h.android.presenter.HPresenter
import com.h.android.utils.SharedPreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URISyntaxException
import t.wallet.twallet.WalletInitUtils

class BtokStartPagePresenter(lifecycleOwner: LifecycleOwner, view: StartPageViewListener) :
    HPresenter<BtokStartPagePresenter.StartPageViewListener>(lifecycleOwner, view) {

    interface StartPageViewListener {
        fun loadTelegramNetSuccess()

        @Throws(URISyntaxException::class)
        fun initServiceHostSuccess()
    }

    /**
     * Assigned in getInstallParamsFromGoogle before startConnection; the listener reads this
     * field, not a local, to query and end the connection.
     */
    private lateinit var referrerClient: InstallReferrerClient

    /**
     * Kept across calls, so keys from an earlier referrer stay unless they are overwritten.
     */
    private val installParamsMap = mutableMapOf<String, String>()

    /**
     * 获取服务器联网配置
     */
    fun getServiceHostConfig(context: Context) {
        HostConnectRepo.getServiceHostUrl()
            .flatMap {
                HostConnectRepo.getServiceHostSource(it)
            }
            .flatMap {
                HostConnectRepo.getServiceHostConfig(it)
            }
            .map {
                HostConnectRepo.convertToServerConfigModel(it)
            }
            .doOnNext {
                HostConnectRepo.setServerHostConfig(context, it)
                // the wallet module's servers are the domains of the host config's base hosts
                WalletInitUtils.setDomains(it.baseUrl.mapNotNull { url -> Uri.parse(url).host })
            }
            .doOnError {
                it.printStackTrace()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after completion, error or disposal, so the view is told to
                // continue even when any step of the chain fails.
                view?.initServiceHostSuccess()
            }
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ }, { })

    }

    /**
     * 获取渠道参数
     */
    fun getInstallParamsFromGoogle(context: Context) {
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established
                        // Request the information

                        val referrerDetails: ReferrerDetails = referrerClient.installReferrer

                        // Use the information as needed
                        val referrerUrl: String = referrerDetails.installReferrer

                        // The referrer is a query string. For example,
                        // "utm_source=google&utm_content=ab12" yields utm_source→google and
                        // utm_content→ab12. A pair with no '=' is skipped, and "a=b=c" keeps only
                        // b.
                        val utmParams = referrerUrl.split("&")

                        for (item in utmParams) {
                            val key = item.split("=")
                            if (key.size > 1) installParamsMap[key[0]] = key[1]
                        }
                        val pinCode = installParamsMap["utm_content"]
                        // A missing or empty utm_content leaves any saved pin_group_key untouched.
                        if (pinCode.isNullOrEmpty()) {
                            //noting to do
                        } else {
                            SharedPreferencesManager.get("common").setTextValue(
                                "pin_group_key", pinCode
                            )
                        }
                        // Connection ended
                        referrerClient.endConnection()
                    }
                    else -> {
                        // Any non-OK code only closes the connection; nothing is parsed or stored.
                        referrerClient.endConnection()
                    }
                }

            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
