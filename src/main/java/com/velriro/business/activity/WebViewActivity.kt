/*
 * Shows a web page inside an AgentWeb container with a JS bridge, but only after WebViewPresenter
 * has checked the requested url. onCreate reads the intent extras, wires the toolbar buttons and
 * builds AgentWeb around a custom WebLayout, the view client from getWebViewClient and the chrome
 * client. detectUrl then hands the url to the presenter, and the page is actually loaded from
 * onGetUrlStatus or from the detect view's continueLoad. Every finished page updates pageUrl,
 * which the report button and the getUserInfo bridge handler read. checkStoragePermission saves
 * whatever saveImageUrl holds, and the activity stays on the event bus from onCreate to onDestroy
 * so that proxy changes reach the WebView.
 */
package com.velriro.business.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import btok.business.provider.enums.WebViewFromWhereType

import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.AppUtil
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.api.UrlConfig
import com.velriro.business.module.KwrUserInfoModel
import com.velriro.business.notification.model.EventProxyChanged
import com.velriro.business.notification.model.EventWalletDAppInteraction
import com.velriro.business.presenter.WebViewPresenter
import com.velriro.business.provider.BtokBusinessApiProviderImpl
import com.velriro.business.repo.JoinGroupUrlRepo
import com.velriro.business.util.JavaScriptNative
import com.velriro.business.util.WebViewProxyUtils
import com.velriro.business.view.UrlDetectView
import com.velriro.business.widget.WebLayout
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.google.gson.Gson
import com.h.android.http.HApiManager
import com.h.android.utils.HLog
import com.h.android.utils.OffRepeatClickUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageUiProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import org.greenrobot.eventbus.Subscribe

class WebViewActivity : BtokBaseActivity(), WebViewPresenter.ViewListener {

    /**
     * Null until onCreate builds it; the lifecycle and key overrides dereference it with !!, so
     * they rely on onCreate having completed.
     */
    var mAgentWeb: AgentWeb? = null
    private var mLinearLayout: LinearLayout? = null
    private var mTitleTextView: TextView? = null
    private lateinit var ivReport:View
    private lateinit var ivShare:View
    /**
     * Read from the serializable "fromName" extra; it picks the error layout and whether the share
     * button shows.
     */
    private var fromName: WebViewFromWhereType? = null
    private lateinit var webLayout: WebLayout
    /**
     * The url that checkStoragePermission downloads, both directly and again after the permission
     * is granted, so it must be set before that call.
     */
    var saveImageUrl: String = ""
    private var injectInterface: JavaScriptNative? = null
    /**
     * Filled from getAdToken; while it is blank, authorApp links start a token request, and once
     * it is set they fall through to the normal link handling.
     */
    var bankBiytoken: String? = null

    var phoneNumber: String = ""
    /**
     * A non-empty "pageType" extra hides the share and report buttons and blanks the toolbar
     * title.
     */
    var rentNumberPageType: String = ""

    /**
     * url is the address requested through the intent; pageUrl is the last page that finished
     * loading, which differs from url after in-page navigation.
     */
    var url = ""
    private var pageUrl = ""
    private val presenter: WebViewPresenter by lazy {
        WebViewPresenter(this, this)
    }
    /**
     * Holds the current image download so onDestroy can dispose it.
     */
    private var downLoadObservable: Disposable? = null

    /**
     * WebViewClient
     */
    private fun getWebViewClient(): WebViewClient {
        // Wraps a BridgeWebViewClient on the same WebView, so bridge messages are consumed before
        // any other link handling.
        return object : WebViewClient() {
            var mBridgeWebViewClient: BridgeWebViewClient = BridgeWebViewClient(webLayout.webView)
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The older overload asks the bridge first and falls back to AgentWeb's default
                // handling.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                // If the bridge client throws, runCatching turns that into false and the link is
                // treated as not being a bridge message.
                if (kotlin.runCatching {
                    mBridgeWebViewClient.shouldOverrideUrlLoading(view, request.url.toString())
                }.getOrDefault(false)) return true
                val uri = request.url
                val scheme = uri?.scheme ?: ""
                // Links with the custom scheme and host authorApp are intercepted only while no
                // token is held.
                if ("biyong" == scheme && TextUtils.equals("authorApp", uri?.host)) {
                    //银行授权操作条件
                    if (bankBiytoken.isNullOrBlank()) {
                        val sendUrl = uri?.getQueryParameter("url")
                        var merchantid = uri?.getQueryParameter("merchantid")
                        val appid = uri?.getQueryParameter("appid")
                        // Falls back to the fragment when the query has no merchantid; a fragment
                        // "merchantid=42" splits into "merchantid" and "42", giving "42", while a
                        // fragment without "=" throws on index 1, which is caught and leaves
                        // merchantid empty.
                        if (TextUtils.isEmpty(merchantid)) {
                            val fragment: String? = uri?.encodedFragment
                            if (!TextUtils.isEmpty(fragment)) {
                                try {
                                    if (fragment!!.contains("merchantid")) {
                                        merchantid = fragment.split("=")[1]
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        }
                        // appid takes priority, so merchantid is only sent when appid is empty.
                        val typeId = if (TextUtils.isEmpty(appid)) {
                            merchantid
                        } else {
                            appid
                        }
                        // Errors become an empty token, so bankBiytoken stays blank and the next
                        // authorApp link asks again. The link itself is consumed at once with true
                        // and never loaded, while the request runs in the background.
                        BtokBusinessApiProviderImpl.get().getAdToken(typeId ?: "", sendUrl
                                ?: "")
                                .onErrorReturnItem("")
                                .observeOn(AndroidSchedulers.mainThread()).doOnNext { token ->
                                    // Keep the token issued for this app or merchant
                                    bankBiytoken = token
                                    HLog.d("authorApp token received, appid=$appid, merchantid=$merchantid, url=$sendUrl")
                                }.subscribe()
                        return true
                    }
                }
                //檢查是否可以加群
                val host = uri?.host ?: ""
                // For a join-group host, the hash comes from a single path segment ("/abc" gives
                // "abc") or from "/sp/<hash>" ("/sp/abc" gives "abc"); any other path shape leaves
                // it empty and nothing is opened.
                if (JoinGroupUrlRepo.get().isJoinGroupUrl(host)) {
                    var hash = ""
                    var pathSegments = uri?.pathSegments ?: listOf()
                    if (pathSegments.size == 1) {
                        hash = pathSegments[0]
                    } else if (pathSegments.size == 2 && "sp" == pathSegments[0]) {
                        hash = pathSegments[1]
                    }
                    if (!hash.isNullOrBlank()) {
                        TMessageUiProvider.getInstance().viewOnclickCaseUrl(uri?.toString(), -1, this@WebViewActivity)
                    }
                }
                // Join-group links still reach the default handling after the UI provider has been
                // called; they are not consumed here.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs on every page start, so the injection is repeated for each navigation;
                // injectInterface is only set at the end of onCreate.
                injectInterface?.getDappJsContentAndInject()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBridgeWebViewClient.onPageFinished(view, url)
                // Records the finished url for the report button and for the host check in
                // getUserInfo.
                pageUrl = url ?: ""
            }
        }
    }

    /**
     * While the WebView is still on the starting url, the base handler runs first. AgentWeb then
     * gets the key, which for back steps through history, and the base handler is used only when
     * AgentWeb does not consume it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (url == webLayout.webView?.url) {
            //退出界面不去执行back
            super.onKeyDown(keyCode, event)
        }
        return mAgentWeb!!.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    //  当前使用的是 DefaultWebClient.OpenOtherPageWays.ASK
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        // The page title replaces the toolbar text, except in rent-number mode, where the title is
        // cleared right after.
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            if (mTitleTextView != null) {
                mTitleTextView?.setText(title)
            }

            if (rentNumberPageType.isNotEmpty()) {
                mTitleTextView?.setText("")
            }
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * The WebView is paused before the activity itself, and resumed before it in onResume.
     */
    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    /**
     * Teardown clears the global WebView proxy, destroys the WebView, disposes any running
     * download, tells bus listeners the DApp interaction has ended and finally unregisters from
     * the bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        //关闭WebView代理
        WebViewProxyUtils.clearProxy {}
        mAgentWeb!!.webLifeCycle.onDestroy()
        downLoadObservable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        EventBusBtok.get().post(EventWalletDAppInteraction(true, null))
        EventBusBtok.get().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // Registered before the WebView exists, so a proxy event can arrive early; it is paired
        // with the unregister in onDestroy.
        EventBusBtok.get().register(this)
        url = intent.extras?.getString("url") ?: ""
        phoneNumber = intent.extras?.getString("phoneNumber") ?: ""
        rentNumberPageType = intent.extras?.getString("pageType") ?: ""
        fromName = intent.getSerializableExtra("fromName") as? WebViewFromWhereType
        mLinearLayout = findViewById<View>(R.id.container) as LinearLayout
        mTitleTextView = findViewById<View>(R.id.toolbar_title) as TextView
        // Back first tries the WebView history and closes the screen only when there is nothing to
        // go back to.
        findViewById<ImageView>(R.id.ivBack).apply {
            setOnClickListener {
                if (mAgentWeb?.back() != true) {
                    finish()
                }
            }
            setImageResource(R.drawable.ic_back)
            drawable?.setTint(ContextCompat.getColor(context, R.color.white))
        }
        findViewById<ImageView>(R.id.ivClose).apply {
            setOnClickListener{
                finish()
            }
            setImageResource(R.drawable.svg_close_pw_input_dialog)
            drawable?.setTint(ContextCompat.getColor(context, R.color.white))
        }
        // Shares the originally requested url, not pageUrl; OffRepeatClickUtil drops rapid repeat
        // taps.
        ivShare = findViewById<View>(R.id.ivShare).apply {
            setOnClickListener {
                if (OffRepeatClickUtil.ifCannotOnclick()) return@setOnClickListener
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, url)
                share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivityForResult(Intent.createChooser(share, ""), 500)
            }
        }
        findViewById<View>(R.id.ivRefresh).setOnClickListener {
            mAgentWeb?.urlLoader?.reload()
        }
        // Report sends pageUrl, so it does nothing until at least one page has finished loading.
        ivReport = findViewById<View>(R.id.ivReport).apply {
            if(rentNumberPageType.isNotEmpty()) isVisible = false
            setOnClickListener {
                if (pageUrl.isNotEmpty()) {
                    presenter.urlReport(pageUrl)
                }
            }
        }
        // Hot-list pages get their own main-frame error layout; every other source uses AgentWeb's
        // default one.
        var agentwebErrorPage = R.layout.agentweb_error_page
        if (fromName == WebViewFromWhereType.HOT_LIST) {
            agentwebErrorPage = R.layout.hot_list_web_error_page
        }
        if (fromName == WebViewFromWhereType.ACE_H5) {
            ivShare.isVisible = false
        }
        if (rentNumberPageType.isNotEmpty()) {
            ivShare.isVisible = false
        }
        // webLayout must exist before getWebViewClient runs, because the client wraps
        // webLayout.webView.
        webLayout = WebLayout(this)
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout!!, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(getWebViewClient())
                .setMainFrameErrorView(agentwebErrorPage, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                //自定义 WebLayout ,内部封装了 AgentWebView , WebLayout 需要去实现 IWebLayout
                .setWebLayout(webLayout)
                .setWebView(webLayout.webView)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get()
        // The app suffix and version are appended to the default user agent rather than replacing
        // it.
        var userAgentString = mAgentWeb!!.agentWebSettings.webSettings.userAgentString
        userAgentString += "/BiYong_Android/Android-" + AppUtil.appVersionName(null)
        mAgentWeb!!.agentWebSettings.webSettings.userAgentString = userAgentString
        // detectUrl starts the check that later loads url; the bridge handlers and the JS object
        // named "android" are attached right after AgentWeb is built.
        detectUrl()
        registerHandlerFun()
        injectInterface = JavaScriptNative(this)
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", injectInterface)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 18 matches checkStoragePermission; a denial, an empty result or any other
        // request code shows the failure toast.
        if (requestCode == 18 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadImageToLocal(saveImageUrl)
        } else {
            ToastUtil.showCenterMsg("图片保存失败，为了确保您的号码安全，请在设置中打开相关权限")
        }
    }

    fun checkStoragePermission() {
        // Activity.checkSelfPermission needs API 23 or later; when permission is missing, the
        // result arrives in onRequestPermissionsResult.
        val result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        Log.d("WebViewActivityTag", "checkStoragePermission and result is $result")
        if (result) {
            downloadImageToLocal(saveImageUrl)
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 18)
        }
    }

    /**
     * Blocks a second download while one is running; every success, error and exception path sets
     * it back to false.
     */
    private var isDownloading: Boolean = false
    private fun downloadImageToLocal(url: String) {
        kotlin.runCatching {
            if (isDownloading) return
            isDownloading = true
            downLoadObservable = Observable.create<Uri?> { emitter ->
                kotlin.runCatching {
                    var fileName = "agreement_pic"
                    // For ".../img/a.png" the target is "agreement_pic/a.png" under the public
                    // Pictures folder; a url ending in "/" has an empty last segment, so the file
                    // is "agreement_pic" itself.
                    val lastSegment = url.split("/").last()
                    if (lastSegment.isNotEmpty()) {
                        fileName = "agreement_pic" + File.separator + lastSegment
                    }
                    val saveFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)
                    // An existing file is reported as saved without downloading again.
                    if (saveFile.exists()) {
                        //返回uri
                        Log.d("WebViewActivityTag", "already download the file")
                        emitter.onNext(Uri.fromFile(saveFile))
                        return@create
                    }
                    if (saveFile.parentFile?.exists() != true) {
                        saveFile.parentFile?.mkdirs()
                    }
                    if (!saveFile.exists()) {
                        saveFile.createNewFile()
                    }
                    var inputStream: InputStream? = null
                    var os: OutputStream? = null
                    try {
                        val byte = ByteArray(2048)
                        // Synchronous GET on the io scheduler; a null response body becomes an
                        // IOException and takes the failure path.
                        val rep = HApiManager.get().getRequestSync(url)
                        inputStream = rep?.byteStream() ?: throw IOException("empty response body")
                        os = FileOutputStream(saveFile)
                        var len = rep?.contentLength() ?: 0L
                        // Each read fills up to 2048 bytes, and len is overwritten with the count
                        // actually read, so only that many bytes are written.
                        while (inputStream?.read(byte)?.also { len = it.toLong() } != -1) {
                            os.write(byte, 0, len.toInt())
                        }
                        os.flush()
                        //返回uri
                        emitter.onNext(Uri.fromFile(saveFile))
                    } catch (e: Throwable) {
                        // The partial file is closed and deleted, and the rethrown error reaches
                        // the outer runCatching, which turns it into emitter.onError.
                        os?.close()
                        os = null
                        saveFile.delete()
                        throw e
                    } finally {
                        inputStream?.close()
                        os?.close()
                    }
                }.onFailure {
                    emitter.onError(it)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        if (it != null) {
                            kotlin.runCatching {
                                Log.d("WebViewActivityTag", "start broadcast and uri is $it")
                                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                scanIntent.data = it
                                applicationContext.sendBroadcast(scanIntent)
                                Log.d("WebViewActivityTag", "already broadcast the msg")
                                ToastUtil.showCenterMsg("已成功保存截图")
                                isDownloading = false
                            }.onFailure {
                                isDownloading = false
                            }
                        }
                    }, {
                        // A failed download ends the stream with an error
                        isDownloading = false
                    })
        }.onFailure {
            isDownloading = false
        }
    }

    private fun registerHandlerFun() {
        // Answers only when the host of pageUrl, or of url before any page has finished, equals
        // the official host; for any other host the callback is never invoked and the page gets no
        // reply.
        webLayout.webView!!.registerHandler("getUserInfo") { _, function ->
            // Only a page of the official site gets the user
            if (Uri.parse(pageUrl.ifEmpty { url }).host != Uri.parse(UrlConfig.officialHost).host) return@registerHandler
            val kwrUserInfoModel = KwrUserInfoModel()
            kwrUserInfoModel.tgID = TMessageProvider.getInstance().tgId
            kwrUserInfoModel.firstName = TMessageProvider.getInstance().userInfo.first_name
            kwrUserInfoModel.lastName = TMessageProvider.getInstance().userInfo.last_name
            kwrUserInfoModel.username = TMessageProvider.getInstance().userInfo.username
            kwrUserInfoModel.phoneNum = TMessageProvider.getInstance().userInfo.phone
            kwrUserInfoModel.code = TMessageProvider.getInstance().userInfo.phoneCode
            kwrUserInfoModel.lang = TMessageProvider.getInstance().userInfo.lang
            function!!.onCallBack(Gson().toJson(kwrUserInfoModel))
        }

        // These four handlers only log or do nothing and never call back, so the page receives no
        // response.
        webLayout.webView!!.registerHandler("openWeb") { data, _ ->
            HLog.d("")
        }

        webLayout.webView!!.registerHandler("closeWeb") { data, _ ->
            HLog.d("")
        }

        webLayout.webView!!.registerHandler("getlocalToken") { data, function ->

        }

        webLayout.webView!!.registerHandler("getUserInfoToken") { data, function ->

        }
    }

    private fun detectUrl() {
        // continueLoad loads url itself, while requestAuth and appeal open a new WebViewActivity
        // for the url held in the detect view's tag, which must be a String for the cast to
        // succeed.
        webLayout.urlDetectView.onWebDetectListener = object : UrlDetectView.OnWebDetectListener {
            override fun continueLoad() {
                mAgentWeb?.urlLoader?.loadUrl(url)
                ivReport.isVisible = true
                if (rentNumberPageType.isNotEmpty()) ivReport.isVisible = false
            }

            override fun requestAuth() {
                val authUrl = webLayout.urlDetectView.tag as String
                if (authUrl.isNotEmpty()) {
                    startActivity(Intent(this@WebViewActivity, WebViewActivity::class.java).putExtra("url", authUrl))
                }
            }

            override fun appeal() {
                val appealUrl = webLayout.urlDetectView.tag as String
                if (appealUrl.isNotEmpty()) {
                    startActivity(Intent(this@WebViewActivity, WebViewActivity::class.java).putExtra("url", appealUrl))
                }
            }
        }
        // The presenter's answer comes back through onGetUrlStatus.
        presenter.detectUrl(url)
    }

    /**
     * Status 1 loads the page and shows report, status 2 hides share, and any other status only
     * updates the detect view.
     */
    override fun onGetUrlStatus(authUrl: String, status: Int) {
        webLayout.setDetectViewStatus(url, authUrl, status)
        if (status == 1) {
            mAgentWeb?.urlLoader?.loadUrl(url)
            ivReport.isVisible = true
            if (rentNumberPageType.isNotEmpty()) {
                ivReport.isVisible = false
            }
        } else if (status == 2) {
            ivShare.isVisible = false
            if (rentNumberPageType.isNotEmpty()) {
                ivShare.isVisible = false
            }
        }
    }

    /**
     * Ignored once the activity is finishing; otherwise the proxy is cleared and then set to the
     * new port on the UI thread.
     */
    @Subscribe
    fun eventProxyChanged(event: EventProxyChanged) {
        if (isFinishing || isDestroyed) return
        if (event.dataType() == EventBusDataType.EB_PROXY_CHANGED) {
            runOnUiThread {
                WebViewProxyUtils.clearProxy {}
                WebViewProxyUtils.setGlobalWebViewProxy(event.port) {}
            }
        }
    }
}
