/*
 * Wraps the inflated e-mail step: setResultListener wires both fields and the send button to the
 * caller's callbacks, and codeCountDownTimer turns the send button into a 60-second countdown kept
 * in timer. cancelTimer stops that countdown.
 */
package t.wallet.twallet.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import t.wallet.twallet.R
import t.wallet.twallet.util.TimeUtil

/**
 * 创建钱包第二步: e-mail address and the code sent to it; the send button counts down 60 s after a send.
 */
class CreateWalletEmailView(private val context: Context) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.fragment_create_wallet_email, null)
    private val emailEt = view.findViewById<EditText>(R.id.bindEmailEt)
    private val codeEt = view.findViewById<EditText>(R.id.codeEt)
    private val sendTv = view.findViewById<TextView>(R.id.tv_time)
    /**
     * While this job is active, taps on the send button are ignored.
     */
    private var timer: Job? = null

    fun getEmail(): String = emailEt.text.toString().trim()

    fun getCode(): String = codeEt.text.toString().trim()

    private fun isEmail() = Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()

    /** [valid]: e-mail and code filled in; [sendCode]: the user asks for a code for the e-mail. */
    fun setResultListener(valid: (Boolean) -> Unit, sendCode: (String) -> Unit) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This is checked again after every edit in either field. It is true only when the
                // address matches the platform e-mail pattern and the code is not empty.
                valid(isEmail() && getCode().isNotEmpty())
            }
        }
        emailEt.addTextChangedListener(watcher)
        codeEt.addTextChangedListener(watcher)
        sendTv.setOnClickListener {
            // A null timer counts as not running, so the first tap works; an invalid address is
            // ignored.
            if (timer?.isActive != true && isEmail()) sendCode(getEmail())
        }
    }

    fun codeCountDownTimer() {
        // The previous countdown is cancelled first, so two countdowns never write the label at
        // once.
        timer?.cancel()
        timer = TimeUtil.countDownCoroutine(60, 1, MainScope()) { left ->
            sendTv.text = if (left > 0) "${left}s" else context.getString(R.string.fragment_create_wallet_code)
        }
    }

    fun cancelTimer() {
        timer?.cancel()
    }
}
