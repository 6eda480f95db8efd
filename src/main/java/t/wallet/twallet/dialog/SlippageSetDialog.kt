/*
 * Edits the swap slippage; onResult must be called before the dialog is shown, because onStart
 * copies current into the field each time the dialog starts. Confirm parses the trimmed input,
 * shows the error for anything out of range, and otherwise closes and sends the value.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.View
import t.wallet.twallet.R
import t.wallet.twallet.databinding.DialogSetSlippageLayoutBinding

/** 滑点设置: a slippage in % from 0.1 to 50; onResult sets the current value and what gets the new one. */
class SlippageSetDialog(context: Context) : BtokBaseDialog(context) {
    private lateinit var binding: DialogSetSlippageLayoutBinding
    private var current = "1"
    private var result: ((String) -> Unit)? = null

    fun onResult(current: String, result: (String) -> Unit) {
        this.current = current
        this.result = result
    }

    override fun onCreateView(): View = DialogSetSlippageLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewInit() {
        binding.tvTitle.setText(R.string.wallet_slippage_setting)
        binding.tvError.visibility = View.GONE
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener {
            val value = binding.hintEdit.text.toString().trim().toBigDecimalOrNull()
            // Both ends are inclusive: 0.1 and 50 pass, 0.09 and 50.1 fail, and text that is not a
            // number gives null and fails.
            if (value == null || value < "0.1".toBigDecimal() || value > "50".toBigDecimal()) {
                binding.tvError.setText(R.string.str_btok_wallet_slippage_01)
                binding.tvError.visibility = View.VISIBLE
                return@setOnClickListener
            }
            dismiss()
            // "1.50" is sent as "1.5"; if onResult was never called, the dialog still closes but
            // nothing receives the value.
            result?.invoke(value.stripTrailingZeros().toPlainString())
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after onCreate has set binding, so reopening resets the field to
        // current.
        binding.hintEdit.setText(current)
    }
}
