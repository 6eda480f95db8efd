/*
 * Lets the user set a numeric payment password that is protected by an SMS code. Tapping the
 * resend view asks the presenter to send a code; on success the returned token is stored in
 * tgTokenLocal and a 60-second countdown locks the button. Tapping Done checks the inputs locally,
 * then the presenter verifies the code with that token. The verified token then drives the
 * password submit, whose success closes the screen. One shared TextWatcher keeps the Done button
 * and the clear icons in step with the three input fields.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.databinding.ActSetPwdBinding
import com.velriro.business.presenter.SetPasswordPresenter
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import com.h.android.utils.VerifyCodeTimer

/**
 * @Description 设置支付密码
 */
@Route(path = "/btokBusiness/openSetPwdRouter")
class SetPwdActivity : BtokBaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached; every access uses !!, so code that
     * touches it earlier would throw.
     */
    private var binding: ActSetPwdBinding? = null
    /**
     * Holds the token from the latest sendCodeSuccess and is passed with the typed code to
     * presenter.loginByToken; if no code was sent it keeps its initial value.
     */
    var tgTokenLocal = ""

    /**
     * Built on first use, which is the first resend tap or a Done tap that passes validation; the
     * anonymous listener routes each presenter result back into this activity.
     */
    private val presenter: SetPasswordPresenter by lazy {
        SetPasswordPresenter((this),object : SetPasswordPresenter.ViewListener(){
            // Last step of the chain: success closes the screen, failure shows a toast and leaves
            // the inputs as they are.
            override fun setPayPassword(success:Boolean) {
                if (success){
                    this@SetPwdActivity.finish()
                }else{
                    ToastUtil.showLongMsg(ResourceUtil.getString(R.string.error_tip2))
                }
            }

            // Code verification passed, so the returned token is used at once to submit the
            // password.
            override fun loginSuccess(btokToken: String) {
                commitPwd(btokToken)
            }

            override fun sendCodeSuccess(tgToken: String) {
                tgTokenLocal = tgToken
                onCodeHasSend()
            }

            // Makes the resend view usable again and restores its default label so the user can
            // retry without waiting.
            override fun sendCodeFail() {
                binding!!.resendCodeTv.isEnabled = true
                binding!!.resendCodeTv.text = ResourceUtil.getString(R.string.hint_getcode)
                ToastUtil.showLongMsg(ResourceUtil.getString(R.string.sms_error_tip))
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActSetPwdBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initEvent()
    }

    private fun initEvent() {
        // Done starts disabled; only the text watcher turns it on, once all three fields are
        // non-empty.
        binding!!.tvDone.isEnabled = false
        binding!!.ivback.setOnClickListener {
            finish()
        }
        binding!!.tvDone.setOnClickListener {
            loginByToken()
        }
        // The same watcher is shared by all three fields because its check reads every field on
        // each change.
        binding!!.etpwd.addTextChangedListener(textWatcher)
        binding!!.etRepwd.addTextChangedListener(textWatcher)
        binding!!.etCode.addTextChangedListener(textWatcher)

        binding!!.pwdClear.setOnClickListener {
            binding!!.etpwd.setText("")
        }
        binding!!.repwdClear.setOnClickListener {
            binding!!.etRepwd.setText("")
        }
        binding!!.resendCodeTv.setOnClickListener {
            presenter.sendPhoneCode()
        }
    }

    /**
     * 验证密码和code
     */
    private fun loginByToken() {
        val pwd1 = binding!!.etpwd.text.toString()
        val pwd2 = binding!!.etRepwd.text.toString()
        val code = binding!!.etCode.text.toString()

        // Both entries must be at least 6 characters long, so "12345" is rejected here.
        if (pwd1.length < 6 || pwd2.length < 6) {
            ToastUtil.showLongMsg(ResourceUtil.getString(R.string.pwd_input_wrong_tip))
            return
        }
        if (!TextUtils.isDigitsOnly(pwd1) && !TextUtils.isDigitsOnly(pwd2)) {
            ToastUtil.showLongMsg(ResourceUtil.getString(R.string.input_pwd_err))
            return
        }
        // An empty code would pass isDigitsOnly, but Done cannot be tapped while the code field is
        // empty.
        if (!TextUtils.isDigitsOnly(code)) {
            ToastUtil.showLongMsg(ResourceUtil.getString(R.string.input_code_err))
            return
        }
        if (pwd1 != pwd2) {
            ToastUtil.showLongMsg(ResourceUtil.getString(R.string.pwd_error_tip))
            return
        }

        // code验证有效性，结果回调给loginSuccess
        presenter.loginByToken(code, tgTokenLocal)
    }


    /**
     * 设置支付密码
     */
    private fun commitPwd(btokToken: String) {
        val pwd1 = binding!!.etpwd.text.toString()
        val pwd2 = binding!!.etRepwd.text.toString()
        // The fields are read again because they stay editable while verification is pending.
        if (pwd1 != pwd2) {
            ToastUtil.showLongMsg(ResourceUtil.getString(R.string.pwd_error_tip))
            return
        }

        // reSetPayPassword 回调给setPayPassword
        presenter.reSetPayPassword(btokToken,pwd1)
    }

    /**
     * 验证码发送
     */
    private fun onCodeHasSend() {
        // The countdown runs for 60 seconds; both tick callbacks keep the view disabled and show
        // the remaining count, for example 42.
        VerifyCodeTimer.createTimer(this, 60, object : VerifyCodeTimer.TimerListener {
            override fun startCountDown(timestamp: Long) {
                binding!!.resendCodeTv.isEnabled = false
                binding!!.resendCodeTv.text =
                    ResourceUtil.getString(R.string.resend_sms, timestamp.toString())
            }

            override fun timeIng(timestamp: Long) {
                binding!!.resendCodeTv.isEnabled = false
                binding!!.resendCodeTv.text =
                    ResourceUtil.getString(R.string.resend_sms, timestamp.toString())
            }

            // Re-enables resending once the countdown ends.
            override fun finishCountDown() {
                binding!!.resendCodeTv.isEnabled = true
                binding!!.resendCodeTv.text = ResourceUtil.getString(R.string.hint_getcode)

            }
        })
    }

    /**
     * A property initializer runs during construction, so this watcher already exists when
     * initEvent, called from onCreate, attaches it.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val pwd = binding!!.etpwd.text.toString()
            val repwd = binding!!.etRepwd.text.toString()
            val code = binding!!.etCode.text.toString()
            // All three must be non-empty to enable Done; the dark colour marks it active, the
            // grey one inactive.
            if (pwd.isNotEmpty() && repwd.isNotEmpty() && code.isNotEmpty()) {
                binding!!.tvDone.setTextColor(Color.parseColor("#282828"))
                binding!!.tvDone.isEnabled = true
            } else {
                binding!!.tvDone.setTextColor(Color.parseColor("#B5B5B5"))
                binding!!.tvDone.isEnabled = false
            }
            // Each clear icon is shown only while its own field has text.
            if (pwd.isNotEmpty()) {
                binding!!.pwdClear.visibility = View.VISIBLE
            } else {
                binding!!.pwdClear.visibility = View.GONE
            }
            if (repwd.isNotEmpty()) {
                binding!!.repwdClear.visibility = View.VISIBLE
            } else {
                binding!!.repwdClear.visibility = View.GONE
            }
        }

    }
}
