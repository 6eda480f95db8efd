/*
 * Collects a secret code through a VerifyCodeView and, depending on the VerifyType passed as
 * "verifyCodeStyle", either checks the pay password, logs into the wallet with it, or sets a new
 * one in two entry steps. onCreate reads the extras, initView lays out the screen for the mode,
 * and viewListener sends each completed entry to SetPasswordPresenter. The presenter's callbacks
 * either finish with a result or show an error. While setting a password, passwordFirst holds the
 * first entry, and the back image and back key use backToStepOne to clear it.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.databinding.ActVerifyPasswordBinding
import com.velriro.business.enums.VerifyType
import com.velriro.business.notification.model.EventB_wallet_Login
import com.velriro.business.presenter.SetPasswordPresenter
import com.velriro.business.view.VerifyCodeView
import com.h.android.utils.ResourceUtil

@Route(path = "/btokBusiness/VerifyPassword")
class VerifyPasswordActivity : BtokBaseActivity() {
    lateinit var binding: ActVerifyPasswordBinding

    /**
     * Stays VerifyPassword when the intent has no usable "verifyCodeStyle" extra.
     */
    private var verifyType: VerifyType = VerifyType.VerifyPassword
    /**
     * First entry in the set-password modes. Blank means the user is still on step one. Only
     * backToStepOne puts it back to blank.
     */
    private var passwordFirst: String = ""
    /**
     * Passed to setPayPassword; empty when the intent has no "btokToken" extra.
     */
    private var btokToken: String = ""

    /**
     * Lazy, so the presenter is built on the first completed entry. Its callbacks reach binding,
     * which is ready by then.
     */
    private val presenter by lazy {
        SetPasswordPresenter(this, object : SetPasswordPresenter.ViewListener() {
            override fun setPayPassword(success: Boolean) {
                super.setPayPassword(success)
                if (success) {
                    ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.open_wallet_success))
                    // Posted only after a successful set, before the screen closes.
                    EventBusBtok.get().post(EventB_wallet_Login())
                    finish()
                }
            }

            // The encrypted value from the presenter goes back to the caller, not the raw input.
            override fun verifyPasswordSuccess(passwordEncrypt: String) {
                super.verifyPasswordSuccess(passwordEncrypt)
                val intent = Intent().apply {
                    putExtra("password", passwordEncrypt)
                }
                // Hands the encrypted password back to the caller through the result intent under
                // "password".
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun verifyPasswordFail() {
                super.verifyPasswordFail()
                binding.verifyCodeView.setErrorView(true)
                binding.inputErrorTv.text = ResourceUtil.getString(R.string.verify_password_error)
                binding.inputErrorTv.visibility = View.VISIBLE
            }

            override fun loginByPasswordSuccess(success: Boolean) {
                super.loginByPasswordSuccess(success)
                if (success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                    // finish() only schedules closing, so this post still runs after it.
                    EventBusBtok.get().post(EventB_wallet_Login())
                } else {
                    // A failed login uses the same error display as a failed verification.
                    verifyPasswordFail()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveStatusBar()
        binding = ActVerifyPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        btokToken = intent.getStringExtra("btokToken") ?: ""
        // The safe cast `as?` falls back to VerifyPassword when the extra is missing or has
        // another type.
        verifyType = (intent.getSerializableExtra("verifyCodeStyle") as? VerifyType)
            ?: VerifyType.VerifyPassword
        // Both calls touch binding, so they must come after inflate; reading the lateinit field
        // earlier throws.
        initView()
        viewListener()
    }

    private fun viewListener() {
        binding.verifyCodeView.verifyCodeListener = object : VerifyCodeView.VerifyCodeViewListener {
            override fun inputComplete(result: String) {
                if (verifyType == VerifyType.VerifyPassword) {
                    presenter.verifyPayPassword(result)
                } else if (verifyType == VerifyType.LoginByPassword) {
                    presenter.loginWalletByPassword(result)
                } else {
                    // Example of set mode: an entry of 123456 is stored, the input is cleared and
                    // the second-step title shows. A later 654321 shows the mismatch error. A
                    // later 123456 calls setPayPassword(btokToken, "123456").
                    if (passwordFirst.isBlank()) {
                        this@VerifyPasswordActivity.passwordFirst = result
                        binding.verifyCodeView.clearInputAll()
                        binding.backIm.visibility = View.VISIBLE
                        binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.set_pay_password_title)
                        setPayPasswordStep(false)
                        return
                    }

                    // A mismatch keeps passwordFirst, so every retry is compared with the first
                    // entry until the user goes back.
                    if (passwordFirst != result) {
                        binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.set_pay_password_second_title)
                        binding.inputErrorTv.text = ResourceUtil.getString(R.string.input_again_passwor_error)
                        binding.inputErrorTv.visibility = View.VISIBLE
                        binding.verifyCodeView.setErrorView(true)
                    } else {
                        presenter.setPayPassword(btokToken, result)
                    }
                }

            }

            override fun inputClear() {
                // Clearing the input hides any error text.
                binding.inputErrorTv.visibility = View.INVISIBLE
            }

        }
    }

    private fun initView() {
        when {
            verifyType == VerifyType.VerifyPassword -> {
                binding.verifyCodeView.setInputType(true)
                binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.verify_password_title)
                binding.verifyPasswordTipTv.visibility = View.INVISIBLE
                binding.forgetPasswordTv.visibility = View.VISIBLE
                binding.backIm.visibility = View.VISIBLE
            }
            verifyType == VerifyType.LoginByPassword -> {
                binding.verifyCodeView.setInputType(true)
                binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.wallet_login_by_password)
                binding.verifyPasswordTipTv.visibility = View.INVISIBLE
                binding.forgetPasswordTv.visibility = View.VISIBLE
                binding.backIm.visibility = View.VISIBLE
            }
            // SetPassword and every other type both start on step one; they differ only in the
            // setInputType argument.
            verifyType == VerifyType.SetPassword -> {
                binding.verifyCodeView.setInputType(true)
                setPayPasswordStep(true)

            }
            else -> {
                binding.verifyCodeView.setInputType(false)
                setPayPasswordStep(true)
            }
        }

        binding.backIm.setOnClickListener {
            // In the set modes the back image returns to step one instead of closing; the Boolean
            // from backToStepOne is ignored here.
            if (verifyType == VerifyType.VerifyPassword || verifyType == VerifyType.LoginByPassword) {
                finish()
            } else {
                backToStepOne()
            }
        }

        binding.closeIm.setOnClickListener {
            finish()
        }

        // Opens the set-password route, then closes this screen.
        binding.forgetPasswordTv.setOnClickListener {
            ARouter.getInstance().build("/btokBusiness/openSetPwdRouter").navigation()
            finish()
        }
    }

    /**
     * Step one shows the tip and the close image and hides back. Step two reverses this, so
     * mid-entry the only way out is back to step one.
     */
    private fun setPayPasswordStep(stepOne: Boolean) {
        if (stepOne) {
            binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.set_pay_password_title)
            binding.verifyPasswordTipTv.visibility = View.VISIBLE
            binding.forgetPasswordTv.visibility = View.GONE
            binding.closeIm.visibility = View.VISIBLE
            binding.backIm.visibility = View.GONE
        } else {
            binding.verifyCodeTitleTv.text = ResourceUtil.getString(R.string.set_pay_password_second_title)
            binding.verifyPasswordTipTv.visibility = View.INVISIBLE
            binding.forgetPasswordTv.visibility = View.GONE
            binding.closeIm.visibility = View.GONE
            binding.backIm.visibility = View.VISIBLE
        }
    }

    // Returns true when the back action should proceed normally, false when it returned to the first step.
    private fun backToStepOne(): Boolean {
        if (verifyType == VerifyType.VerifyPassword) {
            return true
        }
        if (verifyType == VerifyType.LoginByPassword) {
            return true
        }

        // A blank first entry means the user is already on step one, so back proceeds and closes.
        if (passwordFirst.isBlank()) {
            return true
        }

        // Resets the screen, the stored first entry and the input, so the next completed entry is
        // treated as a new first entry.
        setPayPasswordStep(true)
        this.passwordFirst = ""
        binding.verifyCodeView.clearInputAll()
        return false

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When backToStepOne returns false, the key is consumed and the activity stays open on
        // step one. Otherwise the default back handling runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backToStepOne()) {
                super.onKeyDown(keyCode, event)
            } else {
                true
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
