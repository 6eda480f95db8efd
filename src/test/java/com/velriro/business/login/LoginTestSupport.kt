package com.velriro.business.login

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.h.android.HAndroid
import com.telvetec.provider.TMessageProvider
import com.velriro.base.password.EncryptUtil
import com.velriro.business.view.VerifyCodeView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import stub.backend.Backend

/** Shared by the login tests (L1-L13): the stand-in, routes, codes sent, and typing into the code boxes. */
object LoginTestSupport {

    /** The stand-in is started from the JVM's own class loader: Robolectric's gives its classes no code source. */
    fun setUp() {
        val backend = Class.forName(Backend::class.java.name, true, ClassLoader.getSystemClassLoader())
        backend.getMethod("start").invoke(null)
        backend.getMethod("reset").invoke(null)
        runCatching { HAndroid.getApplication() }.onFailure { HAndroid.init(RuntimeEnvironment.getApplication()) }
    }

    /** The intent the app's own ARouter table gives for a path. */
    fun route(path: String, extras: Bundle = Bundle()): Intent {
        val postcard = ARouter.getInstance().build(path).with(extras)
        LogisticsCenter.completion(postcard)
        return Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
    }

    private fun call(path: String, json: String = "{}"): JSONObject {
        val req = Request.Builder().url("http://127.0.0.1/$path").post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(req).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** The last SMS code the stand-in sent for a purpose: reset, bind, change, cloud. */
    fun sms(purpose: String): String = call("stub/sms?purpose=$purpose").getString("data")

    /** The stand-in's answer code for a pay password check. */
    fun checkPassword(password: String): Int {
        val body = JSONObject().put("password", EncryptUtil.md5(password))
        runCatching { TMessageProvider.getInstance()?.tgId }.getOrNull()?.let { body.put("telegramId", it) }
        return call("app/wallet/trx-password/check/v2", body.toString()).getInt("code")
    }

    fun typeCode(view: VerifyCodeView, digits: String) {
        (view.getChildAt(0) as EditText).setText(digits)
    }
}
