/*
 * Runs a wallet creation flow in steps, each shown in one container: a question step gated by a
 * protocol checkbox, then an email verification-code step, then a password step. A single action
 * button acts according to currentView. The presenter's answers come back through
 * getSmsCodeResult, loginResult and createPassResult. The token from a successful email login is
 * stored and sent with the new password, so loginResult must succeed before the password step can
 * submit. On successful creation the screen posts two bus events, opens the backup screen and
 * finishes.
 */
package t.wallet.twallet.activity

import android.text.Html
import android.view.View
import android.widget.EditText
import java.util.Locale
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.databinding.FragmentCreateWalletBinding
import t.wallet.twallet.di.WalletKoin
import t.wallet.twallet.dialog.WalletProtocolDialog
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.model.EmailLoginRes
import t.wallet.twallet.model.ResponseStatus
import t.wallet.twallet.presenter.CreateWalletPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.util.TimeUtil
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.CreateWalletEmailView
import t.wallet.twallet.widget.CreateWalletPassView
import t.wallet.twallet.widget.CreateWalletQuestionView
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard
import t.wallet.twallet.widget.toast.CustomToast

class CreateWalletActivity : WalletBaseActivity<FragmentCreateWalletBinding, CreateWalletPresenter>(),
    CreateWalletPresenter.View {
    /**
     * Step codes compared in the button handler; currentView starts at GUIDEVIEW, but
     * initViewAndData calls addQuestionView at once, which moves it to QUESTIONVIEW.
     */
    private var GUIDEVIEW = 0
    private val QUESTIONVIEW = 1
    private val EMAILVIEW = 2
    private val PASSVIEW = 3
    private var currentView = GUIDEVIEW
    override val mPresenter: CreateWalletPresenter by inject()
    /**
     * Password fields handed to SafeKeyboard; addPassView appends to this list each time it runs.
     */
    private val editList = mutableListOf<EditText>()
    private var safeKeyboard: SafeKeyboard? = null
    /**
     * Empty until loginResult stores the token from a status-1 login; createPassWord receives it
     * with the password.
     */
    private var token = ""
    /**
     * Each step view is built on first use and kept for the activity's lifetime, so its input and
     * listeners stay with the same instance.
     */
    private val questionView by lazy {
        CreateWalletQuestionView(this)
    }
    private val emailView by lazy {
        CreateWalletEmailView(this)
    }
    private val passView by lazy {
        CreateWalletPassView(this)
    }
    private val protocolDialog by lazy {
        WalletProtocolDialog(this)
    }

    override fun initViewAndData() {

        binding?.apply {
            toolBar.addLeftIcon(
                R.mipmap.ic_btwallet_back, R.color.colorSlotA,
                object : BtokWalletToolBar.ViewOnclickListener {
                    override fun onViewOnclick(view: View) {
                        finish()
                    }
                })
            setTvProtocol()
            addQuestionView()
            // The button needs both the checkbox and a true answerResult; the answer listener set
            // in addQuestionView applies the same rule from the other side.
            chProtocol.setOnClickListener {
                chProtocol.isSelected = !chProtocol.isSelected
                buttonTextTv.setEnabled(
                    chProtocol.isSelected
                            && questionView.answerResult
                )
            }
            // For QUESTIONVIEW the step changes here, while for EMAILVIEW it changes only after
            // the presenter calls loginResult with status 1.
            buttonTextTv.setOnClickListener {
                when (currentView) {
                    GUIDEVIEW -> {
                        addQuestionView()
                    }
                    QUESTIONVIEW -> {
                        addEmailView()
                    }
                    // Lowercasing with Locale.ROOT keeps the email the same on any device locale;
                    // the password step sends it lowercased the same way.
                    EMAILVIEW -> {
                        showLoadingDialog()
                        mPresenter.emailLogin(
                            emailView.getEmail().lowercase(Locale.ROOT),
                            emailView.getCode()
                        )
                    }
                    PASSVIEW -> {
                        // An empty checkPass result blocks submission, so no request is sent and
                        // the loading dialog is not shown.
                        if (passView.checkPass().isNotEmpty()) {
                            showLoadingDialog()
                            mPresenter.createPassWord(
                                emailView.getEmail()
                                    .lowercase(Locale.ROOT), passView.checkPass(), token
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the protocol row and hides the guide indicator, then replaces the container's content
     * with the question view. The button stays disabled until the answer listener reports true
     * while the checkbox is selected. The listener is reassigned on every call.
     */
    private fun addQuestionView() {
        binding?.apply {
            llProtocol.visibility = View.VISIBLE
            llGuideIndicator.visibility = View.GONE
            frContainer.removeAllViews()
            frContainer.addView(questionView.view)
            currentView = QUESTIONVIEW
            buttonTextTv.isEnabled = false
            buttonTextTv.text = getString(R.string.fragment_create_wallet_next)
            questionView.answerResultListener = {
                buttonTextTv.isEnabled =
                    chProtocol.isSelected && it
            }
        }

    }

    /**
     * The first listener enables or disables the button. The second requests a verification code
     * for the lowercased email. The loading dialog opened there is closed in getSmsCodeResult.
     */
    private fun addEmailView() {
        binding?.apply {
            llProtocol.visibility = View.GONE
            llGuideIndicator.visibility = View.GONE
            frContainer.removeAllViews()
            frContainer.addView(emailView.view)
            currentView = EMAILVIEW
            buttonTextTv.isEnabled = false
            emailView.setResultListener(
                {
                    buttonTextTv.isEnabled = it
                },
                {
                    showLoadingDialog()
                    mPresenter.getSmsCode(it.lowercase(Locale.ROOT))
                }
            )
        }
    }

    /**
     * Stops the email countdown before leaving the email step. It then binds a SafeKeyboard to
     * both password fields inside the container and relabels the button as the create action. The
     * button re-enables only when the pass view's listener reports true.
     */
    private fun addPassView() {
        binding?.apply {
            llProtocol.visibility = View.GONE
            llGuideIndicator.visibility = View.GONE
            buttonTextTv.text = getString(R.string.fragment_create_wallet)
            emailView.cancelTimer()
            frContainer.removeAllViews()
            frContainer.addView(passView.view)
            editList.add(passView.view.findViewById<EditText>(R.id.bindPassEt))
            editList.add(passView.view.findViewById<EditText>(R.id.bindPassRepeatEt))
            safeKeyboard = SafeKeyboard(
                this@CreateWalletActivity,
                keyboardViewPlace,
                editList,
                frContainer,
                false,
                false,
                false,
                false,
                false
            )
            currentView = PASSVIEW
            buttonTextTv.isEnabled = false
            passView.setResultListener {
                buttonTextTv.isEnabled = it
            }
        }
    }

    /**
     * Renders the protocol text as HTML. A tap opens the agreement page in a browser, built from
     * WalletKoin.baseUrl. When isChineseEnv is true the page is baseUrl +
     * "/doc/agreement_zh.html", otherwise baseUrl + "/doc/agreement_en.html".
     */
    private fun setTvProtocol() {
        binding?.tvProtocol?.apply {
            text = Html.fromHtml(
                getString(R.string.fragment_create_wallet_protocol)
            )
            setOnClick {
                val chineseEnv = WalletInitUtils.isChineseEnv
                var url = WalletKoin.baseUrl
                when {
                    chineseEnv -> {
                        url = "$url/doc/agreement_zh.html"
                    }
                    else -> {
                        url = "$url/doc/agreement_en.html"
                    }
                }
                OpenApiProvider.openBrowser(url = url)
            }
        }
    }


    /**
     * Closes the loading dialog and maps the status to a toast. Status 1 shows success and starts
     * the resend countdown. Status 0 is a server error, 2 an email error, and 3 reports too many
     * requests with bannedTime formatted by TimeUtil. Any other value shows the unknown-error
     * text.
     */
    override fun getSmsCodeResult(responseStatus: ResponseStatus) {
        closeLoadingDialog()
        when (responseStatus.status) {
            0 -> {
                CustomToast.with(this@CreateWalletActivity)
                    .setMessage(getString(R.string.str_btok_wallet_server_error)).toastError()
            }
            1 -> {
                CustomToast.with(this@CreateWalletActivity)
                    .setMessage(getString(R.string.fragment_create_wallet_send_code_success))
                    .toastSuccess()
                emailView?.codeCountDownTimer()
            }
            2 -> {
                CustomToast.with(this@CreateWalletActivity)
                    .setMessage(getString(R.string.str_btok_wallet_email_error)).toastError()
            }
            3 -> {
                CustomToast.with(this@CreateWalletActivity)
                    .setMessage(
                        getString(
                            R.string.str_btok_wallet_code_too_many,
                            TimeUtil.getTimeStr(responseStatus.bannedTime, this@CreateWalletActivity)
                        )
                    ).toastError()
            }
            else -> {
                CustomToast.with(this@CreateWalletActivity)
                    .setMessage(getString(R.string.str_btok_wallet_unknow_error)).toastError()
            }
        }
    }

    /**
     * Only status 1 stores the token and moves to the password step. Statuses 2 and 7 share the
     * same message, and 5 includes the formatted bannedTime. A status outside 2..8 keeps the
     * unknown-error text.
     */
    override fun loginResult(res: EmailLoginRes) {
        closeLoadingDialog()
        if (res.status != 1) {
            var errorStr = getString(R.string.str_btok_wallet_unknow_error)
            when (res.status) {
                2 -> errorStr = getString(R.string.str_btok_wallet_email_no_bind_account)
                3 -> errorStr = getString(R.string.str_btok_wallet_email_error_code)
                4 -> errorStr = getString(R.string.str_btok_wallet_email_error1)
                5 -> errorStr = getString(
                    R.string.str_btok_wallet_account_error,
                    TimeUtil.getTimeStr(res.bannedTime, this@CreateWalletActivity)
                )
                6 -> errorStr = getString(R.string.str_btok_wallet_email_regiested)

                7 -> errorStr = getString(R.string.str_btok_wallet_email_no_bind_account)
                8 -> errorStr = getString(R.string.email_not_regist)
            }
            CustomToast.with(this@CreateWalletActivity).setMessage(errorStr).toastError()
        } else {
            token = res.token
            addPassView()
        }
    }

    /**
     * Any status other than 1 is reported as a failed creation and the password step stays open.
     */
    override fun createPassResult(status: Int) {
        closeLoadingDialog()
        if (status != 1) {
            CustomToast.with(this@CreateWalletActivity)
                .setMessage(getString(R.string.str_btok_wallet_create_wallet_failed)).toastError()
        } else {
            // Both events are posted before the backup screen starts and this activity finishes.
            FlowEventBus.post(Event.StringEvent("EVENT_MANAGE_WALLET"))
            FlowEventBus.post(Event.StringEvent("EVENT_LOGIN_WALLET_SUCCESS"))
            startToActivity(this@CreateWalletActivity,WalletBackupIDActivity::class.java)
            finish()
        }
    }


    /**
     * Because emailView is lazy, this call builds the email view if that step was never reached.
     */
    override fun onDestroy() {
        super.onDestroy()
        emailView?.cancelTimer()
    }
}
