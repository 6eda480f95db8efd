/*
 * Base activity that builds a loading dialog lazily and passes resume and pause to a third-party
 * SDK provider when one is present. It also forces the default locale and a font scale of 1 on
 * every resource lookup. Subclasses call showLoadingDialog and closeLoadingDialog around requests,
 * and onDestroy closes a dialog that is still showing.
 */
package com.velriro.base.activity

import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velriro.base.provider.ThirdSdkProvider
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly
import t.wallet.twallet.dialog.LoadingDialog
import java.util.Locale

open class BtokBaseActivity: AppCompatActivity() {

    /**
     * 数据请求时使用的 LoadingDialog
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        // The dialog is built on first access, so it exists only once some method touches it, with
        // message text enabled.
        LoadingDialog.Builder(this).setShowMessage(true).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateViewTheme()
    }

    fun updateViewTheme() {
    }

    override fun onResume() {
        super.onResume()
        // The provider may be absent, so the SDK hook is skipped in that case.
        if (ThirdSdkProvider.get() != null) {
            ThirdSdkProvider.get()!!.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (ThirdSdkProvider.get() != null) {
            ThirdSdkProvider.get()!!.onPause(this)
        }
    }

    /**
     * 设置status 背景色
     */
    fun immersiveStatusBar(mLight: Boolean = true){
        statusBarOnly {
            transparent()
            light = mLight
        }
    }

    /**
     * 适配字体和语言
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        // The configuration is rewritten on each call, so text ignores the system font setting: a
        // user scale of 1.3 still renders at 1.
        if (resources != null) {
            val locale = Locale.getDefault()
            Locale.setDefault(locale)
            val configuration = resources.configuration

            configuration?.locale = locale
            configuration?.fontScale = 1f //字体不变
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources
    }

    /**
     * 页面状态新增Loading
     */
    fun showLoadingDialog(msg: String = "", cancelable: Boolean = false) {
        // One cancelable flag controls both back-key and outside-touch dismissal.
        mLoadingDialog?.apply {
            this.setCancelable(cancelable)
            this.setCanceledOnTouchOutside(cancelable)
            this.showLoadingDialog(msg)
        }
    }

    /**
     * 关闭Loading
     */
    fun closeLoadingDialog() {
        try {
            mLoadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so a showing dialog is closed while its
        // window is still attached.
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing()) {
            mLoadingDialog!!.dismiss()
        }
        super.onDestroy()
    }

}
