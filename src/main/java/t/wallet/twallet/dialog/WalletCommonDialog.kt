package t.wallet.twallet.dialog

import android.content.Context
import android.view.View
import t.wallet.twallet.databinding.DialogCommonLayoutBinding

/** A question with cancel and confirm; [result] gets true for confirm, false for cancel. */
open class WalletCommonDialog(context: Context, private val text: String, private val result: (Boolean) -> Unit) : BtokBaseDialog(context) {
    private lateinit var binding: DialogCommonLayoutBinding

    override fun onCreateView(): View = DialogCommonLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewInit() {
        binding.tvContent.text = text
        binding.cancelTv.setOnClickListener {
            dismiss()
            result(false)
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
            result(true)
        }
    }
}
