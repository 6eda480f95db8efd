/*
 * Shows a one-button notice. onCreateView stores the binding that viewInit fills, so viewInit
 * needs onCreateView to have run first. A tap dismisses the dialog before confirm runs.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.View
import t.wallet.twallet.databinding.DialogCommonHintLayoutBinding

/** A notice with one button; [confirm] runs when it is tapped. */
open class WalletCommonHintDialog(context: Context, private val text: String, private val confirm: () -> Unit) : BtokBaseDialog(context) {
    private lateinit var binding: DialogCommonHintLayoutBinding

    override fun onCreateView(): View = DialogCommonHintLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewInit() {
        binding.tvContent.text = text
        binding.confirmTv.setOnClickListener {
            dismiss()
            confirm()
        }
    }
}
