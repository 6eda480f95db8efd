/*
 * Prefills the field with the current name; confirm trims the input, shows the error hint for an
 * empty or over-long name, and otherwise closes and passes the trimmed name to result.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.View
import t.wallet.twallet.databinding.DialogChangeWalletNameLayoutBinding

/** Rename a wallet: 1 to 20 characters; [result] gets the new name. [type] is kept for the callers' kinds (0: wallet). */
class WalletChangeNameDialog(
    context: Context,
    private val name: String,
    private val type: Int,
    private val result: (String) -> Unit
) : BtokBaseDialog(context) {
    private lateinit var binding: DialogChangeWalletNameLayoutBinding

    override fun onCreateView(): View = DialogChangeWalletNameLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewInit() {
        binding.bindNameEt.setText(name)
        binding.tvErrorHint.visibility = View.GONE
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.confirmTv.setOnClickListener {
            val newName = binding.bindNameEt.text.toString().trim()
            // Length counts UTF-16 chars after trimming, so "  ab  " passes as "ab" and a name of
            // only spaces fails; the hint stays visible until a valid name is confirmed.
            if (newName.isEmpty() || newName.length > 20) {
                binding.tvErrorHint.visibility = View.VISIBLE
                return@setOnClickListener
            }
            dismiss()
            result(newName)
        }
    }
}
