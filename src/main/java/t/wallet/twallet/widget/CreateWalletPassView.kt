/*
 * Inflates the password step and checks its two fields. setResultListener only reports whether
 * both fields hold text. checkPass applies the full rule when the caller asks and shows the first
 * failure in the error label.
 */
package t.wallet.twallet.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import t.wallet.twallet.R

/**
 * 创建钱包第三步: the wallet password, typed twice: 8 to 20 characters with a letter and a digit.
 */
class CreateWalletPassView(context: Context) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.fragment_create_wallet_pass, null)
    private val passEt = view.findViewById<EditText>(R.id.bindPassEt)
    private val repeatEt = view.findViewById<EditText>(R.id.bindPassRepeatEt)
    private val errorTv = view.findViewById<TextView>(R.id.tvError)

    fun setResultListener(valid: (Boolean) -> Unit) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides the last error until checkPass runs again.
                errorTv.visibility = View.GONE
                // Only emptiness is checked here; the length, letter, digit and match rules wait
                // for checkPass.
                valid(passEt.text.isNotEmpty() && repeatEt.text.isNotEmpty())
            }
        }
        passEt.addTextChangedListener(watcher)
        repeatEt.addTextChangedListener(watcher)
    }

    /** The password when both entries agree and follow the rule, else "" with the reason shown. */
    fun checkPass(): String {
        val pass = passEt.text.toString()
        // The rule is tested before the match. So "abcdefgh" typed twice reports the rule, because
        // it has no digit. "abc12345" against "abc12346" reports the mismatch.
        val error = when {
            pass.length !in 8..20 || pass.none { it.isLetter() } || pass.none { it.isDigit() } -> R.string.fragment_create_wallet_pass_condition01
            pass != repeatEt.text.toString() -> R.string.fragment_create_wallet_pass_error
            else -> 0
        }
        if (error != 0) {
            errorTv.setText(error)
            errorTv.visibility = View.VISIBLE
            // The empty string marks failure. A passing password can never be empty, since it
            // needs at least 8 characters.
            return ""
        }
        return pass
    }
}
