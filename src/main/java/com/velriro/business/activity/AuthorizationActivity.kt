/*
 * Shows a third-party authorization screen and returns a token to whichever screen started it.
 * onCreate reads a merchant id and callback URL from the launching intent, then getAuthInfo loads
 * the requesting app's logo, name, description and permission list. The permission keys are stored
 * in authList. Tapping the authorize button runs getAuthToken, which posts the merchant id, the
 * callback URL and those keys. A returned token is appended to the callback URL, sent back through
 * setResult, and the screen closes. authList is filled only when the info response arrives, so a
 * tap before that sends an empty list.
 */
package com.velriro.business.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.authorization.ThirdAuthorService
import com.velriro.business.databinding.ActivityAuthorizationLayoutBinding
import com.velriro.business.module.api.AuthorizationRequestModel
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.utils.view.ImageLoadUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 第三方授权页面
 */
class AuthorizationActivity : BtokBaseActivity() {
    private val MERCHANT_ID = "merchant_Id"
    private val CALLBACK_URL = "callback_url"

    private var binding: ActivityAuthorizationLayoutBinding? = null
    private var merchantId: String? = null
    private var callbackUrl: String? = null
    private val authList: MutableList<String> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorizationLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        immersiveStatusBar(false)
        merchantId = intent?.getStringExtra(MERCHANT_ID)
        // A missing extra becomes an empty string, so the later callbackUrl!! cannot throw merely
        // because the caller did not pass a URL.
        callbackUrl = intent?.getStringExtra(CALLBACK_URL) ?: ""
        initView()
        getAuthInfo()
    }


    private fun initView() {
        binding!!.doAuth.setOnClickListener {
            getAuthToken()
        }
    }

    /**
     * The merchant id is sent as appId and the callback URL as jumpUrl, each defaulting to an
     * empty string when null.
     */
    private fun getAuthInfo() {
        ParamPack.Builder()
            .add("appId", merchantId ?: "")
            .add("jumpUrl", callbackUrl ?: "")
            .build()
            .let {
                HApiManager.get().getApiService(ThirdAuthorService::class.java)
                    .thirdAuthor(it)
                    .map(BtokResponseFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(HAndroid.bindToProgressHud(this))
                    .compose(HAndroid.bindError())
                    .`as`(HAndroid.autoDisposable(this))
                    .subscribe {
                        //处理界面信息
                        ImageLoadUtil.loadHttpImage(this, it.appLogo ?: "", binding!!.authAvatar)
                        binding!!.authName.text = it.appName
                        binding!!.authAppDesc.text = it.appDesc
                        // The prefix label is hidden when the description is null or empty, so no
                        // dangling heading is shown.
                        binding!!.introducePrefix.visibility =
                            if (TextUtils.isEmpty(it.appDesc)) View.GONE else View.VISIBLE
                        var allHasAuth = true
                        it.list?.apply {
                            for (item in this) {
                                allHasAuth = allHasAuth && item.hasAuth == true
                                item.userAuth?.apply {
                                    // Every item's userAuth is collected, including silent ones,
                                    // so getAuthToken still requests permissions that are not
                                    // listed on screen.
                                    authList.add(this)
                                }
                            }
                            StringBuilder().run {
                                for (item in this@apply) {
                                    // 如果是隐性授权
                                    if (item.isSilent == true) {
                                        // Silent items are left out of the visible permission text
                                        // only.
                                        continue
                                    }
                                    this.append(item.userAuthDesc ?: "")
                                        .append("\n")
                                }
                                // Trimming removes the newline appended after the last
                                // description, along with any other leading or trailing characters
                                // at or below a space.
                                binding!!.authList.text = this.toString().trim { it <= ' ' }
                            }
                        }
                    }
            }
    }

    private fun getAuthToken() {
        val request = AuthorizationRequestModel(merchantId ?: "", callbackUrl ?: "", authList)
        HApiManager.get().getApiService(ThirdAuthorService::class.java)
            .doAuthor(ParamCover.objectToRequestBody(request))
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(this))
            .compose(HAndroid.bindError())
            .doOnError {
                // After a failure the authorize button is hidden and the error text shown, so the
                // user cannot retry from this screen.
                binding!!.doAuth.visibility = View.GONE
                binding!!.errorTips.visibility = View.VISIBLE
                binding!!.errorTips.text = it.message
            }
            .`as`(HAndroid.autoDisposable(this))
            .subscribe {
                // When the response carries no token, nothing happens and the screen stays open.
                it.token?.apply {
                    val uri = Uri.parse(callbackUrl)
                    val data = Intent()
                    val newUrl = if (!TextUtils.isEmpty(uri.fragment)) {
                        "${callbackUrl}?biytoken=$this"
                    } else if (callbackUrl!!.indexOf("?") != -1) {
                        "${callbackUrl}&biytoken=$this"
                    } else {
                        "${callbackUrl}?biytoken=$this"
                    }
                    // The caller receives both the rewritten URL and the raw token, so it can use
                    // either.
                    data.putExtra("newHttpUrl", newUrl)
                    data.putExtra("biytoken", this)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

    }
}
