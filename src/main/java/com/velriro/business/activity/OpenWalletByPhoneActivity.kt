/*
 * Runs a screen where the user gets an SMS verification code and submits it, in one of three modes
 * picked by the UserInfoVerificaStatus extra. PhoneModify changes the stored phone.
 * BindPhoneModify binds either the stored phone or one the user types with a chosen country code.
 * Any other mode logs in by token through the presenter. sendPhoneVerifyCode and the toolbar
 * "done" handler branch on the same mode and the same needInputPhone check, so the code is
 * verified against the number it was sent to. An EventB_UserInfoChange event closes the screen,
 * and hasSendCode runs the resend countdown.
 */
package com.velriro.business.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.util.ToastUtil
import com.velriro.base.view.BTextWatcher
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.api.user.UserInformationManager
import com.velriro.business.databinding.ActOpenWalletByPhoneBinding
import com.velriro.business.enums.UserInfoVerificaStatus
import com.velriro.business.notification.model.EventB_UserInfoChange
import com.velriro.business.presenter.SetPasswordPresenter
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import com.h.android.utils.StringsUtil
import com.h.android.utils.VerifyCodeTimer
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageResProvider
import com.telvetec.provider.module.CountryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe

@Route(path = "/btokBusiness/openWalletRouter")
class OpenWalletByPhoneActivity : BtokBaseActivity() {
    /**
     * Assigned in onCreate before initView runs, and every later access uses !!, so no listener or
     * callback may run before onCreate has set it.
     */
    var binding: ActOpenWalletByPhoneBinding? = null
    /**
     * Null when the extra is missing or is not this enum, because of the as? cast; null then takes
     * the else branches, which are presenter.sendPhoneCode and loginByToken.
     */
    var safeVerifyType: UserInfoVerificaStatus? = null
    var tgTokenLocal: String = ""

    val userInfoManagerApi: UserInformationManager by lazy { userInfoManagerApiInit() }

    /**
     * Set only from the country picker result in selectPhoneCode, so it stays blank until the user
     * picks a country, and the typed-phone path shows data_error until then.
     */
    var phoneCode: String = ""
    /**
     * Lazy, so the presenter is built on first use, after the activity exists.
     */
    val presenter: SetPasswordPresenter by lazy {
        SetPasswordPresenter(
            this,
            presenterViewListener(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate, so phoneUpdate is not delivered to a destroyed
        // activity.
        EventBusBtok.get().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveStatusBar()

        // Registration is what lets phoneUpdate receive EventB_UserInfoChange and close the
        // screen.
        EventBusBtok.get().register(this)

        binding = ActOpenWalletByPhoneBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Read before initView, because initView decides from this value which phone widgets to
        // show.
        safeVerifyType = intent?.getSerializableExtra("UserInfoVerificaStatus") as? UserInfoVerificaStatus
        initView()
    }

    private fun sendPhoneVerifyCode() {
        // Each branch must send to the same number that the matching branch of the done handler
        // later verifies.
        when (safeVerifyType) {
            UserInfoVerificaStatus.BindPhoneModify -> {
                if (needInputPhone()) {
                    val phone = binding!!.phoneInputEt.text?.toString() ?: ""
                    if (phoneCode.isBlank() || phone.isBlank()) {
                        ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.data_error))
                        return
                    }
                    presenter.sendCodeWithBindPhone(phoneCode, phone)
                    return
                }

                TMessageProvider.getInstance().userInfo.let {
                    val pc = it.phoneCode
                    val ph = it.phone
                    // Null stored fields are sent as "-" instead of skipping the request.
                    presenter.sendCodeWithBindPhone(pc ?: "-", ph ?: "-")
                }
            }

            UserInfoVerificaStatus.PhoneModify -> {
                TMessageProvider.getInstance().userInfo.let {
                    val phone = it.phone
                    // Returns with no message to the user if the stored phone or country code is
                    // missing.
                    if (phone.isNullOrBlank()) return
                    val phoneCode = it.phoneCode
                    if (phoneCode.isNullOrBlank()) return
                    userInfoManagerApi.changePhoneSendCode(phone, phoneCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(HAndroid.autoDisposable(this))
                        .subscribe {
                            // Only this branch starts the countdown here; the results of the other
                            // branches are handled through the presenter.
                            hasSendCode()
                        }
                }
            }

            else -> {
                presenter.sendPhoneCode()
            }
        }
    }

    private fun initView() {
        binding!!.toolBar.addRightText(
            ResourceUtil.getString(R.string.done),
            0f,
            R.color.a1,
            object : BtokToolBar.ViewOnclickListener {
                override fun onViewOnclick(view: View) {
                    val vertiCode = binding!!.verifyCodeEt.text?.toString() ?: ""
                    // An empty code shows an inline error and sends nothing; the text watcher
                    // below hides the error again on the next edit.
                    if (vertiCode.isEmpty()) {
                        binding!!.verifyCodeErrorTv.text =
                            ResourceUtil.getString(R.string.safe_verify_03)
                        binding!!.verifyCodeErrorTv.visibility = View.VISIBLE
                        return
                    }
                    if (safeVerifyType == UserInfoVerificaStatus.PhoneModify) {
                        TMessageProvider.getInstance().userInfo.let {
                            val phone = it.phone
                            if (phone.isNullOrBlank()) return
                            val phoneCode = it.phoneCode
                            if (phoneCode.isNullOrBlank()) return
                            // Uses the stored phone and country code, and returns silently if
                            // either is blank, mirroring sendPhoneVerifyCode.
                            userInfoManagerApi.changePhone(
                                phone,
                                phoneCode,
                                vertiCode,
                                this@OpenWalletByPhoneActivity
                            )
                        }

                    } else if (safeVerifyType == UserInfoVerificaStatus.BindPhoneModify) {
                        val userInfo = TMessageProvider.getInstance().userInfo
                        if (needInputPhone()) {
                            val phone = binding!!.phoneInputEt.text?.toString() ?: ""
                            if (phoneCode.isBlank() || phone.isBlank()) {
                                ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.data_error))
                                return
                            }
                            presenter.bindPhone(
                                phoneCode,
                                phone,
                                vertiCode
                            )
                            return
                        }

                        // This is the stored-number case, so it verifies the same values that
                        // sendPhoneVerifyCode sent to, with null sent as "-".
                        presenter.bindPhone(
                            userInfo.phoneCode ?: "-",
                            userInfo.phone ?: "-",
                            vertiCode
                        )
                    } else {
                        presenter.loginByToken(vertiCode, tgTokenLocal)
                    }
                }
            })

        // Enabled at the start, so the user's first tap sends the first code; hasSendCode disables
        // it during the countdown.
        binding!!.resendCodeTv.isEnabled = true
        binding!!.resendCodeTv.setOnClickListener {
            sendPhoneVerifyCode()
        }

        binding!!.verifyCodeEt.addTextChangedListener(object : BTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                binding!!.verifyCodeErrorTv.visibility = View.INVISIBLE
            }
        })

        // In typed-phone mode the editable field replaces the masked label; every other mode shows
        // the stored number.
        if (safeVerifyType == UserInfoVerificaStatus.BindPhoneModify) {
            if (needInputPhone()) {
                binding!!.phoneInputLayout.visibility = View.VISIBLE
                binding!!.userPhoneTv.visibility = View.GONE
            } else {
                val userInfo = TMessageProvider.getInstance().userInfo
                binding!!.phoneInputLayout.visibility = View.GONE
                binding!!.userPhoneTv.visibility = View.VISIBLE
                val phone = userInfo.phone ?: ""
                // The middle digits are hidden before the number goes into the safe_verify_01
                // text.
                val str = StringsUtil.hidePhoneNumberMiddle(phone)
                binding!!.userPhoneTv.text = ResourceUtil.getString(R.string.safe_verify_01, str)
            }
        } else {
            val userInfo = TMessageProvider.getInstance().userInfo
            binding!!.phoneInputLayout.visibility = View.GONE
            val phone = userInfo.phone ?: ""
            val str = StringsUtil.hidePhoneNumberMiddle(phone)
            binding!!.userPhoneTv.visibility = View.VISIBLE
            binding!!.userPhoneTv.text = ResourceUtil.getString(R.string.safe_verify_01, str)
        }

        binding!!.phoneCodeTv.setOnClickListener {
            selectPhoneCode()
        }

        // Focusing an empty phone field opens the country picker first, so phoneCode gets chosen
        // before the user types a number.
        binding!!.phoneInputEt.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (binding!!.phoneInputEt.text.isNullOrBlank()) {
                        selectPhoneCode()
                    }
                }
            }
    }

    private fun selectPhoneCode() {
        // Opens the country list with request code 100; only results that pass
        // selectPhoneCodeFilter reach the subscriber.
        HAndroid.startActivityForResult(
            "/btokBusiness/selectCountry",
            Bundle(),
            100
        )
            .filter {
                return@filter selectPhoneCodeFilter(it)
            }
            .`as`(HAndroid.autoDisposable(this))
            .subscribe {
                it.data?.getSerializableExtra("CountryModel")?.let {
                    (it as CountryModel).let {
                        phoneCode = it.code
                        val flag =
                            TMessageResProvider.getInstance().getLanguageFlag(it.shortname)
                        // The label shows the flag, two spaces, then "+" and the code; for
                        // example, code "44" gives the flag followed by "  +44".
                        binding!!.phoneCodeTv.text = flag + "  +" + phoneCode
                        if (!it.phoneFormat.isBlank()) {
                            // Each X in the country format becomes 0 for the hint, so "XXX XXXX"
                            // shows as "000 0000"; a blank format keeps the old hint.
                            binding!!.phoneInputEt.hint = it.phoneFormat.replace("X", "0")
                        }
                    }
                }
            }
    }

    private fun needInputPhone(): Boolean {
        // Typed-phone mode applies only when the stored country code equals "888" exactly; a null
        // code gives false.
        return TMessageProvider.getInstance().userInfo.phoneCode == "888"
    }

    @Subscribe
    fun phoneUpdate(userInfoChange: EventB_UserInfoChange) {
        // Every user-info change event closes the screen, whatever its contents, including one
        // caused by a change or bind made here.
        finish()
    }

    internal fun hasSendCode() {
        // Counts down from 60. The resend button stays disabled and shows the remaining value in
        // verify_code_re_send_01 until finishCountDown re-enables it.
        VerifyCodeTimer
            .createTimer(this, 60, object : VerifyCodeTimer.TimerListener {
                override fun startCountDown(timestamp: Long) {
                    binding!!.resendCodeTv.isEnabled = false
                    binding!!.resendCodeTv.text = ResourceUtil.getString(
                        R.string.verify_code_re_send_01,
                        timestamp.toString()
                    )
                    // Clears any shown code error when a new countdown starts, since a fresh code
                    // has just been requested.
                    binding!!.verifyCodeErrorTv.visibility = View.INVISIBLE
                }

                override fun timeIng(timestamp: Long) {
                    binding!!.resendCodeTv.isEnabled = false
                    binding!!.resendCodeTv.text =
                        ResourceUtil.getString(R.string.verify_code_re_send_01, timestamp.toString())
                }

                override fun finishCountDown() {
                    binding!!.resendCodeTv.isEnabled = true
                    // Passes an empty argument, so the label shows the format string with no
                    // number once the button is enabled again.
                    binding!!.resendCodeTv.text =
                        ResourceUtil.getString(R.string.verify_code_re_send_01, "")
                }
            })
    }
}
