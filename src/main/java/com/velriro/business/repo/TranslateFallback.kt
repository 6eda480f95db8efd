/*
 * Builds the request URL from TanslateUrlProvider's base URL on the caller's thread, then runs the
 * blocking OkHttp call on an IO thread, parses the body as a JSON object and hands it to pick. A
 * null from pick is turned into an error, so an empty answer goes down the same logging path as a
 * network, HTTP-body or JSON failure. Only a picked string reaches callListener, and it arrives on
 * the main thread.
 */
package com.velriro.business.repo

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.h.android.utils.HLog
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.api.interceptor.TanslateUrlProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The shared GET of the Youdao and Baidu fallbacks: host/<engine>?q=&to=, the result read by pick.
 * A failed fallback only logs; callListener is not called.
 */
internal object TranslateFallback {

    /**
     * Created on the first translate and shared by every engine's requests.
     */
    private val client by lazy { OkHttpClient() }

    fun translate(engine: String, input: String, target: String, callListener: CallBackSingleListener<String>,
                  pick: (JsonObject) -> String?) {
        val url = TanslateUrlProvider().getBaseUrl(TranslateFallback::class.java).toHttpUrl().newBuilder()
            .addPathSegment(engine).addQueryParameter("q", input).addQueryParameter("to", target).build()
        Observable.fromCallable {
            // use closes the response once the body string has been read, including when parsing
            // or pick throws.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                pick(JsonParser.parseString(response.body!!.string()).asJsonObject) ?: error("no $engine translation")
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callListener.onResult(it) }, { HLog.e("translate", "$engine failed: $it") })
    }
}
