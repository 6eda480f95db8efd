package com.velriro.business.api.interceptor

import com.velriro.base.log.LogException
import com.velriro.base.log.ThrowableType
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.provider.BtokBusinessProviderImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvetec.provider.TMessageProvider

import java.io.IOException
import java.nio.charset.Charset

import kotlin.text.Charsets

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * Response拦截器
 */
class ResponseInterceptor : Interceptor {

    private val gson by lazy { Gson() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //获取 request response
        val request = chain.request()
        val response = chain.proceed(request)
        //获取 body
        val contentLength = response.body?.contentLength()
        //获取 bodySource
        val bodySource = response.body?.source()
        // Requesting Long.MAX_VALUE buffers the whole body so it can be inspected here while the
        // response is still returned unread.
        bodySource?.let {
            try {
                //缓冲整个 body
                it.request(Long.MAX_VALUE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val buffer = bodySource!!.buffer
        //只有 body 中有内容 才读取
        val bodyString = if (contentLength == null || contentLength != 0L) {
            // Reading from a clone leaves the buffered bytes for whoever consumes the returned
            // response.
            buffer.clone().readString(Charsets.UTF_8)
        } else {
            ""
        }
        val httpUrl = request.url.toString()
        // Any non-200 HTTP status is logged with the URL, the request body and the response text.
        if (response.code != 200) {
            //请求状态码非 200
            val requestInfo = getRequestInfo(request)
            LogException.upException(ThrowableType.Http, "${request.url}$requestInfo<->$bodyString")
        } else {
            //请求状态码 200
            try {
                val baseResponse: BtokBaseResponse<Any> =
                    gson.fromJson(bodyString, object : TypeToken<BtokBaseResponse<Any>>() {}.type)
                when (baseResponse.code) {
                    200 -> {
                    }
                    // Logs out only for the red-packet balance URL, and only when the token sent
                    // with this request is the current non-blank token, so a reply to a request
                    // sent with an older token does not end the newer session.
                    200200 -> {
                        val reqToken = response.request.headers["b-token"]
                        val curToken = TMessageProvider.getInstance().token()
                        if (curToken.isNotBlank() && httpUrl.contains("wallet/balance/list/red-packet") && curToken == reqToken) {
                            BtokBusinessProviderImpl.get().needLogin()
                            TMessageProvider.getInstance().needLoginOut()
                        }
                    }
                    200201, 200500 -> {
                        // 需要重新登录
                        val reqToken = response.request.headers["b-token"]
                        val curToken = TMessageProvider.getInstance().token()
                        // Log out when the sent token matches the current one, or when either
                        // token is blank; two non-blank tokens that differ leave the session
                        // alone.
                        if (needVerifyToken(httpUrl)) {
                            if (curToken.isNotBlank() && curToken == reqToken) {
                                BtokBusinessProviderImpl.get().needLogin()
                                TMessageProvider.getInstance().needLoginOut()
                            }else if(curToken.isNotBlank()&&!reqToken.isNullOrBlank()){
                                //curToken需要验证登陆的账密，如果不一致也不执行登出逻辑，但是如果账密都是空的也需要登出
                            }else{
                                BtokBusinessProviderImpl.get().needLogin()
                                TMessageProvider.getInstance().needLoginOut()
                            }
                        }
                    }
                    505003 -> {
                        // 505003  还未设置交易密码
                        TMessageProvider.getInstance().savePayPassword(false)
                    }
                    else -> {
                        // Other codes are logged only when status is not 200.
                        if (baseResponse.status != 200) {
                            val requestInfo = getRequestInfo(request)
                            LogException.upException(
                                ThrowableType.Business,
                                "${request.url}$requestInfo<->$bodyString"
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogException.upException(
                    ThrowableType.Other,
                    e.message ?: "<->$bodyString"
                )
            }

        }
        return response
    }

    /**
     * These URLs never trigger a logout on codes 200201 or 200500.
     */
    private fun needVerifyToken(httpUrl: String): Boolean {
        return !(httpUrl.contains("app/check-update/v3")
                || httpUrl.contains("user/login/status")
                || httpUrl.contains("wallet/balance/sum"))
    }

    private fun getRequestInfo(request: Request): String {
        return request.body?.getBodyValue() ?: ""
    }

    private fun RequestBody.getBodyValue(): String {
        return try {
            val buffer = Buffer()
            this.writeTo(buffer)
            buffer.readString(charset = Charset.forName("utf-8"))
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
}
