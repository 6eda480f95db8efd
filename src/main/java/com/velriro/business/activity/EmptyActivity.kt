/*
 * Hosts one dialog chosen by the "ModuleEmptyRouter" Type extra, with no layout of its own, and
 * finishes when that dialog or the loading dialog is dismissed. onCreate reads the Type and
 * branches into one of four show methods; any other Type finishes at once. The login path logs out
 * first, then runs an auto-login behind a loading dialog. Both DID result dialog paths report the
 * log id back to the server through confirmAddressLog. On API 26 it clears the manifest
 * orientation before super.onCreate and ignores later orientation requests.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import btok.business.provider.BtokBusinessRouter.ModuleEmptyRouter
import btok.business.provider.BtokBusinessRouter.ModuleEmptyRouter.Type

import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.R
import com.velriro.business.api.ConfirmAddressLogService
import com.velriro.business.dialog.DidGeneratedResultDialog
import com.velriro.business.dialog.OpenOrWearDidDialog
import com.velriro.business.dialog.UserInfoVerificaDialog
import com.velriro.business.enums.UserInfoVerificaStatus
import com.velriro.business.repo.PasswordRepo
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.loadding.ProgressListener
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageUiProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * Opened through ARouter at this path; callers put the Type under "ModuleEmptyRouter" plus the
 * extras that Type reads.
 */
@Route(path = "/btokBusiness/empty")
class EmptyActivity: FragmentActivity() {
    /**
     * Only a default; onCreate replaces it with the intent extra before it is used.
     */
    private var type = ModuleEmptyRouter.Type.NeedLogin
    private var disposable: Disposable? = null
    private var loadingDialog: ProgressListener? = null
    /**
     * Holds the current confirm request so that a repeated call can cancel the one still running.
     */
    private var        confirmAddressDis: Disposable? = null
    private var dialog: BtokBaseDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            Log.i("MyEmptyActivity", "onCreate")
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Runs before super.onCreate so the orientation is already unspecified when the base
            // activity starts.
            if (Build.VERSION.SDK_INT == 26){
                fixOrientation()
            }
            super.onCreate(savedInstanceState)
            // A missing or wrong-typed extra throws on this cast and ends in the enclosing catch,
            // so no dialog is shown.
            type = intent.getSerializableExtra("ModuleEmptyRouter") as ModuleEmptyRouter.Type
            when(type){
                Type.NeedLogin->{
                    /**
                     * 需要登录
                     */
                    TMessageProvider.getInstance().logout()
                    // The logout runs before needLodingDialog, so the auto-login there starts from
                    // a logged-out state.
                    needLodingDialog()
                }
                Type.DidSuccess->{
                    /**
                     * did生成成功
                     */
                    val logId=intent.getStringExtra("logId") ?: "0"
                    showDidDialog(true, logId)
                }
                Type.DidFail->{
                    /**
                     * did生成失败
                     */
                    val logId=intent.getStringExtra("logId") ?: "0"
                    showDidDialog(false, logId)
                }
                Type.UserInfoCheck->{
                    /**
                     * 审核结果
                     */
                    val s = intent.getSerializableExtra("userInfoModify")
                    showUserInfoModifyDialog(s as UserInfoVerificaStatus)
                }
                Type.OpenOrWearDid->{
                    /**
                     * 开启穿戴did
                     */
                    val openOrWear = intent.getBooleanExtra("openOrWear", true)
                    showOpenDidDialog(openOrWear)
                }
                else->{
                    finish()
                }
            }
        }catch (e: Throwable){
            
        }
    }

    private fun showUserInfoModifyDialog(userInfoModify: UserInfoVerificaStatus) {
        Log.i("MyEmptyActivity", "showUserInfoModifyDialog")
        val dialog = UserInfoVerificaDialog(this, userInfoModify)
        // Closing the dialog by any means also closes this activity.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    private fun showDidDialog(success: Boolean, logId: String) {
        Log.i("MyEmptyActivity", "showDidDialog")
        // Success and failure differ in two ways: the button opens didManager with
        // needOpenAddressMananger set to true, or opens didCreate; and only the failure dialog
        // reports the log id when its close icon is tapped.
        if (success){
            val dialog = DidGeneratedResultDialog(this, DidGeneratedResultDialog.SUCCESS, object :
                DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                override fun clickCloseImg() {

                }

                override fun clickBtn() {
             val bundle = Bundle()
                    bundle.putBoolean("needOpenAddressMananger", true)
                    ARouter.getInstance().build("/btokBusiness/didManager").with(bundle).navigation()
                    // The log id is reported after navigation starts, so the report does not delay
                    // the next screen.
                    confirmAddressLog(logId)
                }

            }, false)
            dialog.show()
            dialog.setOnDismissListener { finish() }
        }else{
            val dialog = DidGeneratedResultDialog(this, DidGeneratedResultDialog.FAIL, object :
                DidGeneratedResultDialog.DidGeneratedResultDialogListener {
                override fun clickCloseImg() {
                    confirmAddressLog(logId)
                }

                override fun clickBtn() {
                    ARouter.getInstance().build("/btokBusiness/didCreate").navigation()
                    confirmAddressLog(logId)
                }

            }, false)
            dialog.show()
            dialog.setOnDismissListener { finish() }
        }

    }
    private fun showOpenDidDialog(openOrWear: Boolean) {
        Log.i("MyEmptyActivity", "showOpenDidDialog")
        val dialog = OpenOrWearDidDialog(this, openOrWear)
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }
    private fun confirmAddressLog(logId: String){
        Log.i("MyEmptyActivity", "confirmAddressLog")
        // Cancels the previous request first, so at most one report is in flight.
        HAndroid.cancelDisposable(confirmAddressDis)
        // No observeOn is set, so both callbacks run on the io thread; the response is ignored and
        // failures are only logged.
        confirmAddressDis = HApiManager.get().getApiService(ConfirmAddressLogService::class.java)
            .confirmAddressService(logId.toInt())
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { e -> Log.e("MyEmptyActivity", "confirmAddressLog", e) })
    }

    private fun needLodingDialog() {
        Log.i("MyEmptyActivity", "needLodingDialog")
        loadingDialog = TMessageUiProvider.getInstance().getLoadingDialog(this)
        loadingDialog?.showLoadingDialog(ResourceUtil.getString(R.string.login_loading_msg))
        // Dismissing the loading dialog is what finishes the activity once the login attempt ends.
        loadingDialog?.onDismissListener {
            finish()
        }
        PasswordRepo.autoLogin(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loadingDialog?.dismissLoadingDialog()
            }
            .`as`(HAndroid.autoDisposable(this))
            .subscribe()
    }

    override fun onPause() {
        super.onPause()
        Log.i("MyEmptyActivity", "onPause")
    }


    override fun onStop() {
        Log.i("MyEmptyActivity", "onStop")
        super.onStop()
        HAndroid.cancelDisposable(disposable)
    }

    override fun onDestroy() {
        Log.i("MyEmptyActivity", "onDestroy")
        super.onDestroy()
    }

    @SuppressLint("PrivateApi")
    private fun fixOrientation(): Boolean {
        Log.i("MyEmptyActivity", "fixOrientation")
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 every orientation request is dropped, matching the unspecified orientation set
        // in fixOrientation.
        if (Build.VERSION.SDK_INT == (26)) {
            return
        }
        Log.i("MyEmptyActivity", "setRequestedOrientation")
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Runs on every resource lookup and resets fontScale to 1, so text here keeps its size
     * whatever the system font scale is, and it reapplies the current default locale.
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        if (resources != null) {
            val locale = Locale.getDefault()
            Locale.setDefault(locale)
            //更新配置
            val configuration = resources.configuration
            configuration.locale = locale
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
}
