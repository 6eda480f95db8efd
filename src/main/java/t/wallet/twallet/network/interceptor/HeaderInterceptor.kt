/*
 * Adds a common set of headers to every outgoing OkHttp request and first hands the request URL
 * and those headers to a callback, then lets the request proceed.
 */
package t.wallet.twallet.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider

class HeaderInterceptor(private val mCallback: (url: String, headers: Map<String, String>) -> Unit) : Interceptor {

    private val headers = mutableMapOf<String, String>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // One map is reused by all requests, so the lock stops concurrent calls from mixing one
        // request's timestamp into another's headers.
        synchronized(headers) {
        //公共头部
        headers["Timestamp"] = System.currentTimeMillis().toString()
        headers["DeviceNumber"] = OpenApiProvider.getDeviceId()
        headers["Content-Type"] = "application/json"
        headers["Client"] = "android-6.0.1"
        headers["lang"] = if (WalletInitUtils.isChineseEnv) "zh" else "en"
        headers["EncryptClose"] = if (WalletInitUtils.isReleaseEnv) "false" else "true"

        mCallback(chain.request().url.toString(), headers)

        for ((key, value) in headers) {
            // addHeader appends, so a header the request already carries gets a second value.
            builder.addHeader(key, value)
        }
        }

        return chain.proceed(builder.build())
    }
}
