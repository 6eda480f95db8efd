package t.wallet.twallet

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

/**
 * 域名看门狗: after a failed request, probes the current domain and moves to the next cached domain when it
 * does not answer. One probe at a time.
 */
object WalletHttpDomainCheckDog {
    @Volatile
    private var checking = false

    fun checkDomainAvailable() {
        synchronized(this) {
            if (checking) return
            checking = true
        }
        try {
            val url = WalletInitUtils.getCurrentUrl()
            val available = runCatching {
                (URL(url).openConnection() as HttpURLConnection).run {
                    connectTimeout = 5000
                    readTimeout = 5000
                    responseCode
                    disconnect()
                }
            }.isSuccess
            Log.i("WalletHttpDomainCheckDogTag", "domain $url available is $available")
            if (!available) WalletInitUtils.changeCurrentDomain()
        } finally {
            checking = false
        }
    }
}
